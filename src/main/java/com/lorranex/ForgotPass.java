/*
 * Adds nothing to CustomActivity, so it opens with no content view.
 */
package com.lorranex;

import com.lorranex.custom.CustomActivity;

public class ForgotPass extends CustomActivity {
}
