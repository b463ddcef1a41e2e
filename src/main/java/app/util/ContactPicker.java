/*
 * Runs a phone-number pick from the contacts app in steps that the hosting activity drives by
 * forwarding its callbacks here. pickContact launches the contact picker with request code 9892
 * when READ_CONTACTS is held, and otherwise requests it with code 9893. onRequestPermissionsResult
 * launches the picker once the permission is granted. onActivityResult reads the chosen contact,
 * collects its distinct normalized mobile numbers and passes them to showPhoneChoices. That method
 * reports a single number straight to the listener or shows a ListDialog, whose selection comes
 * back through onItemSelected and finishWithPhone.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;

import app.ui.list.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a phone number from the device's contacts.
 * Asks for READ_CONTACTS permission when it is missing.
 */
public class ContactPicker implements ListDialog.ItemSelectListener {

    private Activity activity;
    private PhoneSelectListener listener;
    private ListDialog dialog;

    public ContactPicker(Activity activity, PhoneSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Removes spaces, dashes and parentheses, then swaps +98 for a leading zero: "+98 912-345 (67)
     * 89" becomes "+989123456789" and then "09123456789". Trim runs first, so the input must not
     * be null.
     */
    public static String normalizePhone(String phone) {
        phone = phone.trim();
        phone = phone.replaceAll("([- ()])", "");
        phone = phone.replace("+98", "0");
        return phone;
    }

    public static boolean hasContactsPermission(Activity activity) {
        return CommonUtils.hasPermissions(activity, Manifest.permission.READ_CONTACTS);
    }

    /**
     * An empty list does nothing and no callback fires. One number skips the dialog, and several
     * open a ListDialog titled with the contact name.
     */
    private void showPhoneChoices(String contactName, List<String> numbers) {
        if (numbers.size() > 0) {
            if (numbers.size() == 1) {
                listener.onPhoneSelected(numbers.get(0));
            } else {
                dialog = new ListDialog(activity, contactName, numbers, this);
                dialog.show();
            }
        }
    }

    @Override
    public void onItemSelected(Object item) {
        finishWithPhone((String) item);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, and cancelled picks, are ignored, so the host can
        // forward every activity result here.
        if (requestCode == 9892 && resultCode == Activity.RESULT_OK) {
            List<String> phoneNumbers = new ArrayList<>();
            Uri uri = data.getData();
            String contactName = "";

            Cursor cursor = uri != null
                    ? activity.getContentResolver().query(uri, null, null, null, null)
                    : null;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // HAS_PHONE_NUMBER comes back as the string "1" when the contact has numbers.
                    // Only then is the phone table queried by the contact's _ID.
                    if ("1".equals(hasPhoneNumber)) {
                        Cursor numberCursor = activity.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{String.valueOf(id)}, null);

                        if (numberCursor != null) {
                            while (numberCursor.moveToNext()) {
                                String number = numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                number = normalizePhone(number);

                                // Duplicates are checked after normalization, so "+98…" and "0…"
                                // forms of one number collapse into a single choice. Numbers that
                                // CommonUtils.isMobileNumber rejects are dropped.
                                if (CommonUtils.isMobileNumber(number) && !phoneNumbers.contains(number)) {
                                    phoneNumbers.add(number);
                                }
                            }
                            numberCursor.close();
                        }
                    }
                }
                cursor.close();
            }

            showPhoneChoices(contactName, phoneNumbers);
        }
    }


    public void finishWithPhone(String phoneNumber) {
        dialog.dismiss();
        listener.onPhoneSelected(phoneNumber);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permission again instead of reading grantResults, so the picker opens only if
        // READ_CONTACTS is now held.
        if (requestCode == 9893 && hasContactsPermission(activity)) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(intent, 9892);
        }
    }

    public void pickContact() {
        if (hasContactsPermission(activity)) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(intent, 9892);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 9893);
        }
    }

    public interface PhoneSelectListener {
        void onPhoneSelected(String phoneNumber);
    }
}
