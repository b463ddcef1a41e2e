/*
 * Declares a result screen that adds nothing to BaseActivity.
 */
package ir.drasaza.hamrahcard.activity;

import ir.drasaza.hamrahcard.activity.BaseActivity;

public class InternetResultActivity extends BaseActivity {
}
