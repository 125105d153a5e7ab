/*
 * Handles the finish tap on the account-create step. It collects the last name, first name and
 * email, validates them, and stores them on the shared account. It then hides the keyboard and
 * advances the lead activity; ids other than the finish view are ignored.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.KeyboardUtils;

class CreateClickListener implements View.OnClickListener {
    final AccountCreateFragment fragment;

    CreateClickListener(AccountCreateFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewFinish:
                String lastName;
                String firstName;
                // When cachedPhone is empty, the names come from the two edit fields. Otherwise
                // both are cut from cachedPhone: the last name is its first character if it has
                // fewer than four characters, and its first two characters otherwise.
                if (TextUtils.isEmpty(fragment.cachedPhone)) {
                    lastName = fragment.lastNameEdit.getText().toString().trim();
                    firstName = fragment.firstNameEdit.getText().toString().trim();
                } else if (fragment.cachedPhone.length() < 4) {
                    // Example: "abc" gives last name "a" and first name "bc", and a one-character
                    // value gives an empty first name.
                    lastName = fragment.cachedPhone.substring(0, 1);
                    firstName = fragment.cachedPhone.substring(1, fragment.cachedPhone.length());
                } else {
                    // Example: "abcd" gives last name "ab" and first name "cd".
                    lastName = fragment.cachedPhone.substring(0, 2);
                    firstName = fragment.cachedPhone.substring(2, fragment.cachedPhone.length());
                }
                String email = fragment.emailEdit.getText().toString().trim();
                if (fragment.validateName(lastName, firstName) && fragment.validateEmail(email)) {
                    fragment.leadActivity.getAccount().setFirstName(firstName);
                    fragment.leadActivity.getAccount().setLastName(lastName);
                    fragment.leadActivity.getAccount().setEmailAddress1(email);
                    KeyboardUtils.hideKeyboard(fragment.getActivity());
                    fragment.leadActivity.next();
                }
                return;

            default:
                return;
        }
    }
}
