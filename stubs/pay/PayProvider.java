// Stand-in for the third-party payment provider; no real payment is made.
// pay() answers false (unpaid) unless a test has called setPaid(true).
package pay;

import android.content.Context;
import android.util.Log;

public class PayProvider {

	private static volatile boolean paid = false;

	public static void setPaid(boolean paid) {
		PayProvider.paid = paid;
	}

	public static boolean pay(Context context, String orderId, String subject, String amount) {
		Log.d("PayProvider", "pay " + orderId + " " + subject + " " + amount + " -> " + (paid ? "paid" : "unpaid"));
		return paid;
	}
}
