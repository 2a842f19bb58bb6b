/*
 * Finds the issuing bank's name for a card number by testing its leading digits against a fixed
 * table of prefixes and keeping the longest prefix that matches.
 */
package bankinfo;

/**
 * 根据银行卡号前几位（发卡行识别码 BIN）查出发卡银行的名称。
 */
public class BankInfo {

	/** 卡号前缀，与 bankName 一一对应 */
	private static final String[] bankBin = { "622202", "621226", "955880",
			"622848", "622845", "621700", "436742", "622700", "621661",
			"456351", "601382", "622262", "622260", "622588", "621483",
			"621799", "622188" };

	/**
	 * Parallel to bankBin: entry i is the name for prefix i, so both arrays must keep the same
	 * order and the same length (17 each).
	 */
	private static final String[] bankName = { "中国工商银行", "中国工商银行",
			"中国工商银行", "中国农业银行", "中国农业银行", "中国建设银行", "中国建设银行",
			"中国建设银行", "中国银行", "中国银行", "中国银行", "交通银行", "交通银行",
			"招商银行", "招商银行", "中国邮政储蓄银行", "中国邮政储蓄银行" };

	/**
	 * 从 charBin[offset] 起的数字与前缀表比较，取最长的匹配前缀对应的银行名称；
	 * 没有匹配的前缀时返回空串，由用户自己填写银行。
	 */
	public static String getNameOfBank(char[] charBin, int offset) {
		// offset must lie between 0 and charBin.length, or the String constructor throws; offset
		// equal to length gives "" and so no match.
		String digits = new String(charBin, offset, charBin.length - offset);
		String name = "";
		int matched = 0;
		for (int i = 0; i < bankBin.length; i++) {
			// Strict > keeps the first of equal-length matches, and every prefix here has six
			// digits, so the first prefix that matches in table order wins; e.g. "6222021234"
			// matches "622202" and returns bankName[0].
			if (digits.startsWith(bankBin[i]) && bankBin[i].length() > matched) {
				matched = bankBin[i].length();
				name = bankName[i];
			}
		}
		return name;
	}
}
