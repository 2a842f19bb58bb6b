/*
 * Shows a crowdfunding project passed in as a serializable extra, takes the user's support amount
 * and contact details, and forwards the updated entity to the payment screen. onCreate reads the
 * entity, then initView, initViw2 and initData bind the views and fill them from it; initView
 * already needs the entity for the picture. clickButton first runs initeData2 to copy the form
 * into the entity. It then checks the amount against zero and the project's minimum, and only
 * after that starts Project_PayActivity. onNewIntent refreshes the form and figures from the
 * entity already held.
 */
package com.telretra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.XiangMu_info_Entity;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Project_ZhiChi_Activity extends Activity {
	private TextView textView_time;
	private EditText editText_money, editText_Message, editText_name,
			editText_email_02;
	private ImageView imageView_In, projectinfo_touxiang;
	private TextView  textView_aimMoney,
			textView_AlreadyMoney, textView_AlreadyPerson, textView_nicheng,
			textView_title;
	private TextView textView_day, progress_mypro_textView;
	private ProgressBar progress_myprogressBar;
	private TextView textView_tag;
	private String money, message, name, email;
	/**
	 * Project entity from the launching intent; initeData2 also writes the user's form input into
	 * it before it is passed to the payment screen.
	 */
	private XiangMu_info_Entity info;
	private String TAG = "info";
	private static RequestParams params;
	/**
	 * Stays null when the project's minimum amount is an empty string, which makes clickButton
	 * skip the minimum check.
	 */
	private Float LowestAmountInt;
	private Float moneyInt;
	private String lowestAmount,lowestAmountStr,mymoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project__zhi_chi_);
		Bundle extras = getIntent().getExtras();
		// Must be assigned before initView runs, because initView reads the project picture from
		// it.
		info = (XiangMu_info_Entity) extras.getSerializable("XiangMu_info_Entity");
		Log.i(TAG, "==============" + info);
		initView();
		initViw2();
		initData();
	}

	public void initView() {
		projectinfo_touxiang = (ImageView) findViewById(R.id.pro_zhifu_touxiang);
		progress_myprogressBar = (ProgressBar) findViewById(R.id.progress_myprogressBar);
		progress_mypro_textView = (TextView) findViewById(R.id.progress_mypro_textView);
		textView_tag = (TextView) findViewById(R.id.textView_tag);
		imageView_In = (ImageView) findViewById(R.id.imageView1);
		textView_nicheng = (TextView) findViewById(R.id.textView_necheng);
		textView_aimMoney = (TextView) findViewById(R.id.textView_aim_money);
		textView_AlreadyMoney = (TextView) findViewById(R.id.textView5);
		textView_AlreadyPerson = (TextView) findViewById(R.id.textView7);
		textView_time = (TextView) findViewById(R.id.textView10);
		textView_day = (TextView) findViewById(R.id.textView12);
		textView_title = (TextView) findViewById(R.id.textView13);
		HttpHelper.getBitmapUtils(getApplicationContext()).display(projectinfo_touxiang, info.getPicture());
	}

	// 初始化视图
	public void initViw2() {
		editText_money = (EditText) findViewById(R.id.editText_money);
		editText_Message = (EditText) findViewById(R.id.editText_Message);
		editText_name = (EditText) findViewById(R.id.editText_name);
		editText_email_02 = (EditText) findViewById(R.id.editText_email_02);
	}

	// 初始化数据
	public void initData() {
		// 获取项目资料
		if (info != null) {
			// 获取数据并显示
			textView_nicheng.setText(info.getNickname());
			textView_aimMoney.setText(info.getTargetAmount());
			textView_AlreadyMoney.setText(info.getAmountSum());
			textView_AlreadyPerson.setText(info.getSupportPeopleSum());
			textView_time.setText(info.getCreatedate());
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			String nowStr = formatter.format(curDate);
			// 当前时间

			int fundraisingDaysInt = Integer.parseInt(info
					.getFundraisingDays());
			System.out.println(nowStr);
			System.out.println(info.getCreatedate());
			System.out.println(Project_InfoActivity.getDays(nowStr,
					info.getCreatedate()));
			long JuLiDays;
			// Remaining days are the fundraising period minus the value
			// Project_InfoActivity.getDays gives for now and the creation date, floored at zero:
			// with a 30-day period, a getDays result of 12 shows "18天" and a result of 35 shows
			// "0天".
			if (Project_InfoActivity.getDays(nowStr, info.getCreatedate())
					- fundraisingDaysInt > 0) {
				JuLiDays = 0;
				System.out.println(JuLiDays);
			}

			else {
				// 需要计算的距离天数
				JuLiDays = (long) fundraisingDaysInt
						- (long) Project_InfoActivity.getDays(nowStr,
								info.getCreatedate());
				System.out.println(JuLiDays);

			}

			textView_day.setText(new StringBuilder(String.valueOf(JuLiDays))
					.append("天").toString());

			textView_title.setText(info.getProTitle());
			// 设置进度条
			String targetAmount = info.getTargetAmount();
			String amount = info.getAmountSum();
			lowestAmount = info.getLowestAmount();
			System.out.println(lowestAmount);
			// An empty minimum leaves LowestAmountInt unset. A minimum of "5" parses to 5.0, so
			// lowestAmountStr is "5.0" and the warning in clickButton reads 最低支持5.0元.
			if(!lowestAmount.equals("")){
				LowestAmountInt = Float.parseFloat(lowestAmount);
				lowestAmountStr = String.valueOf(LowestAmountInt);
			}
			
			
			float m1 = Float.parseFloat(targetAmount);
			float m2 = Float.parseFloat(amount);
			// Share of the target raised, rounded down to a whole percent: 2500 raised of a 10000
			// target gives 0.25, then 25, which is set as the bar's progress and shown as "25%".
			float por = m2 / m1;
			double proFormat = Math.floor(100 * por);
			progress_myprogressBar.setProgress((int) proFormat);
			progress_mypro_textView.setText(new StringBuilder(String
					.valueOf((int) proFormat)).append("%").toString());

			// The tag view keeps its layout text when the project tag is empty. After this, the
			// status image shows success at 100% or more; below that it shows the fundraising
			// image while getDays is under the period and the ended image once it reaches it.
			if (!info.getProTag().equals("")) {
				textView_tag.setText(info.getProTag());
			}
			// 设置标签图片
			if ((int) proFormat >= 100)
				imageView_In.setImageResource(R.drawable.ximu_success);
			else if ((int) proFormat < 100
					&& Project_InfoActivity.getDays(nowStr, info.getCreatedate())
							- fundraisingDaysInt < 0)
				imageView_In.setImageResource(R.drawable.zhongchou);
			else if ((int) proFormat < 100
					&& Project_InfoActivity.getDays(nowStr, info.getCreatedate())
							- fundraisingDaysInt >= 0)
				imageView_In.setImageResource(R.drawable.jiesu7_09);

		}
	}

	// 获取用户的输入
	public void initeData2() {
		// Non-numeric text (e.g. a lone ".") counts as empty. Empty text keeps the earlier moneyInt,
		// which clickButton never reads because it checks money first.
		money = editText_money.getText().toString();
		if(!money.equals("")){
			try {
				moneyInt = Float.parseFloat(money);
			} catch (NumberFormatException e) {
				money = "";
			}
			// If parsing fails, moneyInt keeps its earlier value, which is null on the first
			// attempt, so mymoney then reads "null".
			mymoney = String.valueOf(moneyInt);
		}
		message = editText_Message.getText().toString();
		name = editText_name.getText().toString();
		email = editText_email_02.getText().toString();
		// The entity is changed in place, so the payment screen receives these values together
		// with the project data.
		info.setMoney(money);
		info.setMessage(message);
		info.setName(name);
		info.setEmail(email);

	}

	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.xm_Information_wyzc:
			initeData2();
			// money is blank both for empty input and for text Float.parseFloat rejected. After
			// this, zero and negative amounts are refused before the project minimum is checked.
			if (money.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入支持金额", Toast.LENGTH_SHORT).show();
			} else {
				// 判断是否小于0
				if (moneyInt < 0 || moneyInt == 0)
					Toast.makeText(getApplicationContext(), "最少支持一元",
							Toast.LENGTH_SHORT).show();

				else {
					// 判断金额是否小于项目的最低支持金额
					if (info != null && LowestAmountInt != null && moneyInt < LowestAmountInt) {
						
						// Reached only when the project has a parsed minimum and the amount is
						// positive but below it, for example 3 against a minimum of 5.
						Toast.makeText(getApplicationContext(), "最低支持"+lowestAmountStr+"元",Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								Project_PayActivity.class);
						// With this flag an existing Project_PayActivity in the task is brought to
						// the front instead of a new instance being created.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", info);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}

			}
			break;

		default:
			break;
		}
	}

	public void zhichi_back(View v) {
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// The new intent's extras are not read here; the figures, including a fresh remaining-day
		// count, are recomputed from the entity set in onCreate.
		initViw2();
		initData();
	}
}
