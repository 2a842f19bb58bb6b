/*
 * Backs a list of bank cards with one row per card, showing the bank name and the last four digits
 * of the card number. Each row compares its position with a static selected index read from
 * ReceiveMoneyWayActivity. For the matching row it reads a per-position flag from the
 * "selectedState" preferences, and when the flag is set it shows the tick and saves that card's
 * name and number there.
 */
package bankinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.ReceiveMoneyWayActivity;
import com.telretra.itguwen.entity.BankCardInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class BankCardInfoAdapter extends BaseAdapter{
    protected Context mContext;  
    protected List<BankCardInfoEntity> mlists;  
    protected LayoutInflater mInflater;
    private List<Boolean> stalist = new ArrayList<Boolean>();
    int select_item;
    private boolean isSelected =false;
    /**
     * Overwritten on each getView call, so it points at the tick of whichever row was inflated
     * last.
     */
    public static ImageView bankcardSelected;
	
    public BankCardInfoAdapter(Context context, List<BankCardInfoEntity> bankcardDatas){  
        this.mContext = context;  
        this.mInflater = LayoutInflater.from(context);  
        this.mlists = bankcardDatas;  
    }  
	   
    
	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
		return mlists == null ? 0 : mlists.size();
	}
	
	@Override
	public Object getItem(int position) {
		 return mlists.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=LayoutInflater.from(mContext);
		// A fresh row is inflated on every call; convertView is not used.
		View v = inflater.inflate(R.layout.bankcardlist_info, null);  
		bankcardSelected = (ImageView) v.findViewById(R.id.bankcard_selected);
		TextView textView_bankName=(TextView)v.findViewById(R.id.textView_bankName);
		TextView textView_bankNum=(TextView)v.findViewById(R.id.textView_bankNum);
		textView_bankName.setText(mlists.get(position).getBankName());
		// Example: "6222001234" becomes "尾号1234储蓄卡". A number shorter than four characters throws
		// here, outside the try.
		textView_bankNum.setText("尾号"+mlists.get(position).getBankCardNumber().substring(mlists.get(position).getBankCardNumber().length()-4)+"储蓄卡");
		// Read on every call, so redrawn rows follow the activity's current choice.
		select_item = ReceiveMoneyWayActivity.select_item;
			
			try {
				if(select_item==position){
					
					isSelected = true;
					SharedPreferences preference = mContext.getSharedPreferences("selectedState", Context.MODE_APPEND);
		            // The key is the position as text; with no stored value the default is true,
		            // set just above.
		            boolean s = preference.getBoolean(""+position, isSelected);
		            System.out.println(s+"++++++++s");
					if (s) {
						bankcardSelected.setVisibility(View.VISIBLE);
						System.out.println("++++++++sfsfdsf");
						 SharedPreferences.Editor editor = preference.edit();
				            editor.putString("bankName", mlists.get(position).getBankName());
				            editor.putString("bankNumber", mlists.get(position).getBankCardNumber());
				            System.err.println(mlists.get(position).getBankName()+"99999");
				            // Every character followed by at least four more becomes "*", so
				            // "6222001234" is printed as "******1234".
				            System.err.println(mlists.get(position).getBankCardNumber().replaceAll(".(?=.{4})", "*")+"99999");
				            editor.commit(); // 提交保存数据  

						// One entry is added each time the selected row is drawn with its flag
						// set, so entries build up across redraws.
						stalist.add(s);
					}else if(!s){
						System.out.println("++++++++sfsfdsfgdgdfhf");
						// INVISIBLE keeps the tick's space in the layout, unlike GONE.
						bankcardSelected.setVisibility(View.INVISIBLE);
					}
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		return v;
	}  

}
