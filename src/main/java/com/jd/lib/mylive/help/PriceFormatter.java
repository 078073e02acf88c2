/*
 * Formats a price string for display, with a fallback for missing values.
 */
package com.jd.lib.mylive.help;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.R;
import com.weltetia.common.utils.DecimalFormatUtils;

public final class PriceFormatter {
	
	public static String formatPrice(Context c, String s,  String sp) {
		// The fallback is sp, or the fixed no-quote text when sp is empty.
		String result = sp;
		if (TextUtils.isEmpty(result)) {
			result = "暂无报价";
		}
		Double price = 0d;
		try {
			if (s != null) {
				price = Double.valueOf(s);
			}
			// A null s, zero, a negative number or a non-numeric string (caught below) all return
			// the fallback.
			if (price == null || price <= 0) {
				return result;
			}
			
			// "12.5" becomes the yangjiao resource text followed by
			// DecimalFormatUtils.format(12.5).
			result =  c.getString(R.string.yangjiao) + DecimalFormatUtils.format(price);
		} catch (Exception ignored) {
			
		}
		return result;
	} 
}
