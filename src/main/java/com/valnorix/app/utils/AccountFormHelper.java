/*
 * Fills and locks a payout form from account details held in static fields. Callers set the bank
 * or Alipay fields, then call bindBankForm or bindAlipayForm. When the account value is empty, the
 * form stays editable, the confirm button shows and hints are set. When it is present, the three
 * inputs are made non-focusable, filled with values passed through TextHelper2.maskRange, and the
 * confirm view shows instead. fillFormFields reopens the inputs for one account kind and fills
 * them with the raw stored values; all of this state is static and shared process-wide.
 */
package com.valnorix.app.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class AccountFormHelper {

    /**
     * Read by bindBankForm and by fillFormFields with flag 0; inside those methods an EditText
     * parameter also called name shadows it, so the code reaches it as AccountFormHelper.name.
     */
    public static String name;
    public static String bankCardNumber;
    public static String idCardNumber;
    /**
     * The three alipay fields feed bindAlipayForm and fillFormFields with a non-zero flag; only
     * alipayAccount decides whether that form is locked.
     */
    public static String alipayIdCard;
    public static String alipayName;
    public static String alipayAccount;


    public static void bindAlipayForm(Button sureBtn, ImageView confirmView, EditText account, EditText name, EditText idCard) {
        // Every visibility and focus choice below keys on alipayAccount alone, so a stored name or
        // ID card with an empty account still leaves all three inputs editable.
        sureBtn.setVisibility(TextUtils.isEmpty(alipayAccount) ? View.VISIBLE : View.GONE);
        confirmView.setVisibility(TextUtils.isEmpty(alipayAccount) ? View.GONE : View.VISIBLE);
        account.setCursorVisible(TextUtils.isEmpty(alipayAccount));
        account.setFocusableInTouchMode(TextUtils.isEmpty(alipayAccount));
        account.setFocusable(TextUtils.isEmpty(alipayAccount));

        name.setCursorVisible(TextUtils.isEmpty(alipayAccount));
        name.setFocusableInTouchMode(TextUtils.isEmpty(alipayAccount));
        name.setFocusable(TextUtils.isEmpty(alipayAccount));

        idCard.setCursorVisible(TextUtils.isEmpty(alipayAccount));
        idCard.setFocusableInTouchMode(TextUtils.isEmpty(alipayAccount));
        idCard.setFocusable(TextUtils.isEmpty(alipayAccount));

        if (!TextUtils.isEmpty(alipayAccount)) {
            // Values longer than five characters get the range 0 to length-4; for example, an
            // 11-character account gives maskRange(s, 0, 7), leaving the final four characters
            // outside it. Values of five or fewer characters are shown as they are.
            if (alipayAccount.length() > 5) {
                account.setText(TextHelper2.maskRange(alipayAccount, 0, alipayAccount.length() - 4));
            } else {
                account.setText(alipayAccount);
            }
        } else {
            account.setHint("请填写支付宝号");
        }

        if (!TextUtils.isEmpty(alipayName)) {
            // The name range depends on length: 3 characters give (1, 2), 2 give (0, 1), 4 or more
            // give (0, length-1), and a single character is shown unchanged.
            if (alipayName.length() == 3) {
                name.setText(TextHelper2.maskRange(alipayName, 1, alipayName.length() - 1));
            } else if (alipayName.length() == 2) {
                name.setText(TextHelper2.maskRange(alipayName, 0, alipayName.length() - 1));
            } else if (alipayName.length() > 3) {
                name.setText(TextHelper2.maskRange(alipayName, 0, alipayName.length() - 1));
            } else {
                name.setText(alipayName);
            }
        } else {
            name.setHint("请填写姓名");
        }
        if (!TextUtils.isEmpty(alipayIdCard)) {
            if (alipayIdCard.length() > 5) {
                idCard.setText(TextHelper2.maskRange(alipayIdCard, 0, alipayIdCard.length() - 4));
            } else {
                idCard.setText(alipayIdCard);
            }
        } else {
            idCard.setHint("请填写身份证号");
        }

    }


    public static void bindBankForm(Button sureBtn, ImageView confirmView, EditText account, EditText name, EditText idCard) {
        // Mirrors bindAlipayForm, but the lock condition is bankCardNumber, and the name and ID
        // values come from name and idCardNumber.
        sureBtn.setVisibility(TextUtils.isEmpty(bankCardNumber) ? View.VISIBLE : View.GONE);
        confirmView.setVisibility(TextUtils.isEmpty(bankCardNumber) ? View.GONE : View.VISIBLE);
        account.setCursorVisible(TextUtils.isEmpty(bankCardNumber));
        account.setFocusableInTouchMode(TextUtils.isEmpty(bankCardNumber));
        account.setFocusable(TextUtils.isEmpty(bankCardNumber));

        name.setCursorVisible(TextUtils.isEmpty(bankCardNumber));
        name.setFocusableInTouchMode(TextUtils.isEmpty(bankCardNumber));
        name.setFocusable(TextUtils.isEmpty(bankCardNumber));

        idCard.setCursorVisible(TextUtils.isEmpty(bankCardNumber));
        idCard.setFocusableInTouchMode(TextUtils.isEmpty(bankCardNumber));
        idCard.setFocusable(TextUtils.isEmpty(bankCardNumber));

        if (!TextUtils.isEmpty(bankCardNumber)) {
            if (bankCardNumber.length() > 5) {
                account.setText(TextHelper2.maskRange(bankCardNumber, 0, bankCardNumber.length() - 4));
            } else {
                account.setText(bankCardNumber);
            }
        } else {
            account.setHint("请填写银行卡号");
        }
        if (!TextUtils.isEmpty(AccountFormHelper.name)) {
            if (AccountFormHelper.name.length() == 3) {
                name.setText(TextHelper2.maskRange(AccountFormHelper.name, 1, AccountFormHelper.name.length() - 1));
            } else if (AccountFormHelper.name.length() == 2) {
                name.setText(TextHelper2.maskRange(AccountFormHelper.name, 0, AccountFormHelper.name.length() - 1));
            } else if (AccountFormHelper.name.length() > 3) {
                name.setText(TextHelper2.maskRange(AccountFormHelper.name, 0, AccountFormHelper.name.length() - 1));
            } else {
                name.setText(AccountFormHelper.name);
            }
        } else {
            name.setHint("请填写姓名");
        }
        if (!TextUtils.isEmpty(idCardNumber)) {
            if (idCardNumber.length() > 5) {
                idCard.setText(TextHelper2.maskRange(idCardNumber, 0, idCardNumber.length() - 4));
            } else {
                idCard.setText(idCardNumber);
            }
        } else {
            idCard.setHint("请填写身份证号");
        }

    }

    /**
     * flag 0 selects the bank input and fields, and any other value selects the Alipay ones. Only
     * the selected account input is made editable, while name and idCard are unlocked in both
     * cases.
     */
    public static void fillFormFields(int flag, EditText bankCard, EditText alipayCard, EditText name, EditText idCard) {
        if (flag == 0) {
            bankCard.setCursorVisible(true);
            bankCard.setFocusableInTouchMode(true);
            bankCard.setFocusable(true);
        } else {
            alipayCard.setCursorVisible(true);
            alipayCard.setFocusableInTouchMode(true);
            alipayCard.setFocusable(true);
        }
        name.setCursorVisible(true);
        name.setFocusableInTouchMode(true);
        name.setFocusable(true);
        idCard.setCursorVisible(true);
        idCard.setFocusableInTouchMode(true);
        idCard.setFocusable(true);

        // Texts are set raw, so any masking applied by an earlier bind call is replaced by the
        // full stored values; a null field leaves the input empty.
        if (flag == 0) {
            bankCard.setText(AccountFormHelper.bankCardNumber);
        } else {
            alipayCard.setText(AccountFormHelper.alipayAccount);
        }
        name.setText(flag == 0 ? AccountFormHelper.name : AccountFormHelper.alipayName);
        idCard.setText(flag == 0 ? AccountFormHelper.idCardNumber : AccountFormHelper.alipayIdCard);

    }

}
