/*
 * Binds each crowdfunding project entity to a row inflated from the xiangmu layout, and keeps the
 * row's child views in a ViewHolder stored as the view's tag so recycled rows skip the lookups.
 * getView turns the raised and target amounts into a whole-number percentage that drives both the
 * progress bar and its label. It then weighs that percentage, together with getDays (whole days
 * from the creation date to now) against the fundraising cycle, to pick a status image and show or
 * hide the success badge. The cover picture is loaded through the BitmapUtils that HttpHelper
 * returns for this context.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.XiangMuEntity;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 项目列表的适配器。
 * */
public class XiangMu_Adapter extends BaseAdapter{

	private Context context;
	private List<XiangMuEntity> list;

	public XiangMu_Adapter(Context context, List<XiangMuEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mhHolder;
		// A null convertView means there is no recycled row; inflating with parent and false takes
		// layout params from the list without attaching the row, because the list attaches it
		// itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xiangmu,
					parent, false);
			mhHolder = new ViewHolder(convertView);
			convertView.setTag(mhHolder);
		} else {
			mhHolder = (ViewHolder) convertView.getTag();
		}

		mhHolder.textView_title.setText(list.get(position).getProTitle());
		
		mhHolder.textView_xiangmu_content.setText(list.get(position)
				.getProDescription());

		String TargetAmount = list.get(position).getTargetAmount();// 目标金额
		String AmountSum = list.get(position).getAmountSum();// 已筹金额

		// Both amounts must be numeric strings: parseFloat throws NumberFormatException otherwise,
		// and the exception leaves getView.
		float m1 = Float.parseFloat(TargetAmount);
		float m2 = Float.parseFloat(AmountSum);

		// This is float division, so a target of "0" gives Infinity, or NaN when nothing is
		// raised; the later int casts turn these into Integer.MAX_VALUE and 0.
		float por = m2 / m1;//得出已筹金额占目标金额的比例。

		// Example: target "1000" and raised "257" give 0.257, times 100 is 25.7, floored to 25, so
		// the bar shows 25 and the label "25%"; over-funding gives more than 100, e.g. 1500 of
		// 1000 gives 150.
		double proFormat = Math.floor(por * 100); // 格式化量进度条，取最大的整数。
		
		mhHolder.textView_mbje.setText(TargetAmount);//目标金额
		mhHolder.textView_ycje.setText(AmountSum);//已筹金额
		mhHolder.textView_zcrs.setText(list.get(position).getSupportPeopleSum());//支持人数

		// 添加项目简介图片
		BitmapUtils bitmapUtils = HttpHelper.getBitmapUtils(context);
		bitmapUtils.display(mhHolder.imageView_xiangmu_jxz, list.get(position)
				.getScreenPicture());

		// The current time is formatted with the same pattern getDays parses, so the string parses
		// back; seconds are kept and milliseconds dropped.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

		String str = formatter.format(curDate);// 格式化系统时间。
		String createdate = list.get(position).getCreateDate();// 项目发起的日期
		String fundraisingDays = list.get(position).getFundraisingDays();// 项目众筹周期

		// The elapsed days are compared with the cycle. Success needs at least 100%, whenever it
		// was reached. In progress is under 100% and elapsed < cycle. Ended is under 100% and
		// elapsed >= cycle.
		long fundraisingDaysInt = Integer.parseInt(fundraisingDays);// 周期转化成整形。
		
		//成功与失败的判断条件。
		if ((int)proFormat >= 100) {// 项目已经成功。
			mhHolder.imageView_jxz.setImageResource(R.drawable.ximu_success);
			// Every branch sets the badge visibility, because a recycled row may still show the
			// previous project's badge.
			mhHolder.xm_projectSuccess.setVisibility(View.VISIBLE);// 项目成功标志显示。
			
		} else if ((int)proFormat < 100
				&& getDays(str, createdate) - fundraisingDaysInt < 0) {// 项目进行中，还在众筹时间段。
			// Example: created 10 days ago with a 30-day cycle, getDays gives 10, and 10 - 30 =
			// -20 < 0, so the in-progress image shows.
			mhHolder.imageView_jxz.setImageResource(R.drawable.zhongchou);
			mhHolder.xm_projectSuccess.setVisibility(View.GONE);// 项目成功标志隐藏。
		} else if ((int)proFormat < 100
				&& getDays(str, createdate) - fundraisingDaysInt >= 0) {// 项目已结束，已过众筹时间段。
			mhHolder.imageView_jxz.setImageResource(R.drawable.jiesu7_09);
			mhHolder.xm_projectSuccess.setVisibility(View.GONE);// 项目成功标志隐藏。
		}

		// setProgress clamps values above the bar's max, so an over-funded project fills the bar
		// while the label still shows the full figure, such as "150%".
		mhHolder.progress_myprogressBar.setProgress((int)proFormat);//进度条的进度百分比
		mhHolder.progress_mypro_textView.setText((int)proFormat + "%");

		return convertView;
	}

	/**
	 * Looks up each child view once per inflated row; getView reads these fields every time that
	 * row is rebound.
	 */
	class ViewHolder {
		private TextView textView_title;// 标题
		private TextView textView_xiangmu_content;// 内容

		private TextView textView_mbje;// 目标金额
		private TextView textView_ycje;// 已筹金额
		private TextView textView_zcrs;// 支持人数

		private ProgressBar progress_myprogressBar;// 进度条
		private TextView progress_mypro_textView;// 进度百分比

		private ImageView imageView_jxz;// 项目状态的标志
		private ImageView imageView_xiangmu_jxz;// 项目简介图片
		private ImageView xm_projectSuccess;// 项目成功标志。

		public ViewHolder(View convertView) {
			imageView_jxz = (ImageView) convertView
					.findViewById(R.id.imageView_jxz);
			imageView_xiangmu_jxz = (ImageView) convertView
					.findViewById(R.id.imageView_xiangmu_jxz);
			textView_title = (TextView) convertView
					.findViewById(R.id.textView_title);
			textView_xiangmu_content = (TextView) convertView
					.findViewById(R.id.textView_xiangmu_content);
			textView_mbje = (TextView) convertView
					.findViewById(R.id.textView_mbje);
			textView_ycje = (TextView) convertView
					.findViewById(R.id.textView_ycje);
			textView_zcrs = (TextView) convertView
					.findViewById(R.id.textView_zcrs);
			progress_myprogressBar = (ProgressBar) convertView
					.findViewById(R.id.progress_myprogressBar);
			progress_mypro_textView = (TextView) convertView
					.findViewById(R.id.progress_mypro_textView);

			xm_projectSuccess = (ImageView) convertView
					.findViewById(R.id.xm_projectSuccess);

		}
	}

	/**
	 * 日期的差异的比较方法。
	 * */
	public long getDays(String date1, String date2) {
		long l = 0;
		// A null or empty date, or one not in the pattern, counts as zero days apart.
		if (date1 == null || date1.equals(""))
			return 0;
		if (date2 == null || date2.equals(""))
			return 0;
		// 转换为标准时间
		SimpleDateFormat myFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		Date mydate = null;
		try {
			date = myFormatter.parse(date1);
			// Both strings must match yyyy-MM-dd HH:mm:ss exactly; a date-only string fails to
			// parse and falls into the zero-day return.
			mydate = myFormatter.parse(date2);
		} catch (Exception e) {
			return 0;
		}
		// The millisecond gap is divided by 86,400,000 using long division, which truncates toward
		// zero: 36 hours apart gives 1, and a date1 earlier than date2 gives zero or a negative
		// count.
		l = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
		return l;
	}
}
