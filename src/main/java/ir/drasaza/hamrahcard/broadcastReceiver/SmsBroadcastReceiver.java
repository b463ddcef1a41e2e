package ir.drasaza.hamrahcard.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import app.sms2.SmsParser;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    private String  pduExtraKey     = "pdus";
    private String  lastMessageBody = "";
    private String senderAddress    = "";

    public void onReceive( Context context, Intent intent ) {

        //---get the SMS message passed in---
        Bundle bundle = intent.getExtras();
        String str = "";
        if ( bundle != null ) {
            //---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get( pduExtraKey);
            for ( int i = 0; i < pdus.length; i++ ) {
                SmsMessage message = SmsMessage.createFromPdu(( byte[]) pdus[i] );
                // The check uses contains, so a sender address carrying extra leading digits or a
                // country prefix still matches.
                if (
                        message.getOriginatingAddress().contains( "9120000001" ) ||
                                message.getOriginatingAddress().contains("9120000002") ||
                                message.getOriginatingAddress().contains("9120000003") ||
                                message.getOriginatingAddress().contains("9120000004") ||
                                message.getOriginatingAddress().contains("9120000005") ||
                                message.getOriginatingAddress().contains("9120000006") ||
                                message.getOriginatingAddress().contains("10000001") ||
                                message.getOriginatingAddress().contains("10000001")
                                                                                                  ) {
                    lastMessageBody = message.getMessageBody().toString();
                    senderAddress = message.getOriginatingAddress();

                    //---format the new SMS message---
                    str += "SMS From: " + senderAddress + "\n";
                    str += lastMessageBody + "\n";
                    new SmsParser(context, message, lastMessageBody).process();
                    // Stopping at the first match keeps that message's body and sender, and later
                    // parts in the same broadcast are not read.
                    break;
                }else {
                    // A non-matching part clears both fields, so a batch with no matching sender
                    // leaves them empty; an empty batch leaves earlier values untouched.
                    lastMessageBody = "";
                    senderAddress = "";
                }
            }
        }
    }
}
