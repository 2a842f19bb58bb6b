/*
 * Lets the user rate the other party of a finished request. The entity passed under
 * "MyYWCXQEntity" supplies the title and nickname shown and the ids posted; the submit button
 * checks the star count, disables itself and posts the rating. The reply either closes the screen
 * or re-enables the button so the rating can be sent again.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.entity.MyYWCXQEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价：给一条已完成需求的对方打星并写评语
 */
public class MyCommentActivity extends Activity {

	private TextView comment_title;
	private TextView comment_nickname;
	private RatingBar comment_ratingBar;
	private EditText comment_content;
	private Button comment_submit;
	private MyYWCXQEntity entity;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		// Requires a Serializable MyYWCXQEntity extra; without it initView fails when it reads the
		// title.
		entity = (MyYWCXQEntity) getIntent().getExtras().getSerializable("MyYWCXQEntity");
		initView();
	}

	public void initView() {
		comment_title = (TextView) findViewById(R.id.comment_title);
		comment_nickname = (TextView) findViewById(R.id.comment_nickname);
		comment_ratingBar = (RatingBar) findViewById(R.id.comment_ratingBar);
		comment_content = (EditText) findViewById(R.id.comment_content);
		comment_submit = (Button) findViewById(R.id.comment_submit);
		comment_title.setText(entity.getTitle());
		comment_nickname.setText(entity.getNickname());
		comment_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast drops any fraction: 3.5 stars becomes 3, and 0.5 becomes 0, which the
				// check below rejects.
				int startNum = (int) comment_ratingBar.getRating();
				if (startNum <= 0) {
					Toast.makeText(MyCommentActivity.this, "请选择星级", Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabled until the reply arrives, so repeated taps cannot post the same rating
				// twice.
				comment_submit.setEnabled(false);
				// The comment text is trimmed and may be empty; only the star count is required.
				sendComment(startNum, comment_content.getText().toString().trim());
			}
		});
	}

	/**
	 * 提交评价：uid 评价人，userid 被评价的人
	 */
	private void sendComment(int startNum, String appraise) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("rid", entity.getRid());
		params.addBodyParameter("did", entity.getDid());
		params.addBodyParameter("userid", entity.getUid());
		// Sent as text, e.g. 4 becomes "4".
		params.addBodyParameter("startNum", startNum + "");
		params.addBodyParameter("appraise", appraise);
		HttpHelper.PostJSONStr(PathUtils.PingJia, params, new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {
				Log.i("MyCommentActivity", jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String type = jsonObject.getString("type");
					// Types "1" (saved) and "2" (already rated) both close the screen; any other
					// type falls through to the failure toast.
					if ("1".equals(type)) {
						Toast.makeText(MyCommentActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
						finish();
						return;
					} else if ("2".equals(type)) {
						Toast.makeText(MyCommentActivity.this, "您已评价过了", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					Toast.makeText(MyCommentActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyCommentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				// Reached for an unknown type or a reply that is not JSON, letting the user submit
				// again.
				comment_submit.setEnabled(true);
			}
		});
	}

	/**
	 * Public with a single View parameter, the form a layout's android:onClick attribute needs.
	 */
	public void back(View v) {
		finish();
	}
}
