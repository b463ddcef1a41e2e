/*
 * Checks form fields before submission. On the first failed check, an error dialog is shown
 * through the given activity and false is returned.
 */
package app.util;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public abstract class InputValidator {

	public static boolean validateNationalCode(final ir.drasaza.hamrahcard.activity.BaseActivity activity, final String nationalCode) {

		// An empty value and a too-short value get different messages; a null value throws
		// NullPointerException.
		if (nationalCode.isEmpty()) {
			activity.showMessageDialog(App.instance.getString(R.string.error),
					App.instance.getString(R.string.sejamCompleteNationalCode), true);
			return false;
		}
		// Only a minimum length of 10 is enforced; longer values or values with non-digit
		// characters pass.
		if (nationalCode.length() < 10) {
			activity.showMessageDialog(App.instance.getString(R.string.error),
					App.instance.getString(R.string.codeMeliMustBe10CharsLong), true);
			return false;
		}

		return true;
	}

	public static boolean validateSheba(final BaseActivity activity, final String sheba) {
		if (sheba.isEmpty()) {
			activity.showMessageDialog(App.instance.getString(R.string.error),
					App.instance.getString(R.string.sejamFillShebaNumber), true);
			return false;
		}
		// Only a minimum length of 24 is checked, so content and longer values are not validated.
		if (sheba.length() < 24) {
			activity.showMessageDialog(App.instance.getString(R.string.error),
					App.instance.getString(R.string.shebaMustBe24CharsLong), true);
			return false;
		}
		return true;
	}

	public static boolean isNotEmpty(final String text) {
		return text != null && !text.isEmpty();
	}

}
