/*
 * Lets the user pick up to three skill tags for a resume from a grid. onCreate starts a thread
 * that fetches the tag list through HttpHelper, parses each entry into a PopUpWindowEntity,
 * appends it to lists and refreshes the grid adapter, which shares that list. Grid clicks advance
 * selectionStep and build an id string in tags and a display string in skillNames. Clicking the
 * back image returns skillNames to the caller as the "skills" extra with RESULT_OK.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.PopUpWindowEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人简历填写技能标签选择页面
 * 
 */
public class PersonSkillActivity extends Activity implements View.OnClickListener {
	/**
	 * 返回存储标签数据的集合
	 */
	private List<PopUpWindowEntity> lists = new ArrayList<PopUpWindowEntity>();
	/**
	 * The adapter wraps lists itself, so appending to lists and calling notifyDataSetChanged is
	 * how fetched tags appear.
	 */
	private MyCommonAdapter<PopUpWindowEntity> adapter_gridView;
	/** 返回键 */
	private ImageView my_skills_back;
	/** 后台标识 */
	private String tags;
	/** 每次传递给布局的额标签名称集合 */
	private String skillNames;
	/** 三个个标签名称集合 */
	private String firstSkillName, secondSkillName, thirdSkillName;
	/** 1号标识该选择第一个标签，2号标识选择第二个标签，3号标识选择第三个标签 */
	private int selectionStep = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_skill);
		// The first pick replaces this "58" value, and later picks append to it.
		tags = "58";
		new Thread() {
			public void run() {
				netWorkSkills();
			};
		}.start();
		// The grid starts empty, since lists gets entries only when the response arrives.
		initView();
	}

	private void initView() {
		GridView gridView = (GridView) findViewById(R.id.gridView_skills);
		my_skills_back = (ImageView) findViewById(R.id.my_skills_back);
		my_skills_back.setOnClickListener(this);
		adapter_gridView = new MyCommonAdapter<PopUpWindowEntity>(
				getApplicationContext(), lists, R.layout.popupwindow_item) {

			@Override
			public void convert(ViewHolder helper, PopUpWindowEntity item) {
				// Each cell shows just the tag's mark name, in the checkBox_pop_name view.
				helper.setText(R.id.checkBox_pop_name, item.getMarkName());
			}

		};
		gridView.setAdapter(adapter_gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: picking A (id "3") then B (id "7") leaves tags "37", skillNames "A、B"
				// and selectionStep 3; a third pick C gives "A、B、C".
				if (selectionStep == 1) {
					selectionStep++;
					tags = lists.get(position).getId();
					firstSkillName = lists.get(position).getMarkName();
					skillNames = firstSkillName;
				} else if (selectionStep == 2) {
					selectionStep++;
					tags += lists.get(position).getId();
					secondSkillName = lists.get(position).getMarkName();
					skillNames = firstSkillName + "、" + secondSkillName;
				} else if (selectionStep == 3) {
					selectionStep++;
					tags += lists.get(position).getId();
					thirdSkillName = lists.get(position).getMarkName();
					skillNames = firstSkillName + "、" + secondSkillName + "、"
							+ thirdSkillName;
				} else if (selectionStep > 3) {
					// After three picks selectionStep is 4, so further clicks only show this limit
					// toast and change nothing.
					Toast.makeText(getApplicationContext(), "最多可以选择3个技术额",
							Toast.LENGTH_SHORT).show();
				}
				// The check runs after the increment, so the picked name is toasted for the first
				// and second picks only.
				if (selectionStep <= 3) {
					Toast.makeText(getApplicationContext(),
							lists.get(position).getMarkName(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 从网络获取技能标签列表
	 */
	private void netWorkSkills() {
		HttpHelper.getJSONStr(PathUtils.requireskill, new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {
				try {
					System.err.println(jsonStr + "技能");
					JSONObject jsonObject = new JSONObject(jsonStr);
					// Expects a top-level "tags" array; a JSONException prints the stack trace and
					// leaves lists unchanged.
					JSONArray jsonArray = jsonObject.getJSONArray("tags");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						PopUpWindowEntity entity = new PopUpWindowEntity();
						entity.parseToJSON(obj);
						lists.add(entity);
					}
					adapter_gridView.notifyDataSetChanged();// 刷新
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only my_skills_back registers this listener; skillNames is still null if nothing was
		// picked.
		Intent intent = new Intent();
		intent.putExtra("skills", skillNames);
		setResult(RESULT_OK, intent);
		finish();
	}
}
