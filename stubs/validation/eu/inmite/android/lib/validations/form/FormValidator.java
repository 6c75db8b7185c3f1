// Stand-in for the android-validation-komensky form-validation library, which no public registry
// serves: only the failure record that the app's validation callback reads.
package eu.inmite.android.lib.validations.form;

import android.view.View;

public class FormValidator {
    public static class ValidationFail {
        public final View view;

        public ValidationFail(View view) {
            this.view = view;
        }
    }
}
