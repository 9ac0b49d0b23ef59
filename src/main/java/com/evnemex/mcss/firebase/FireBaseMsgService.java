/*
 * Receives Firebase Cloud Messaging events. A refreshed token is saved and forwarded. A data
 * message carrying both a title and a body becomes a high-priority system notification. The body
 * is expected to hold a serialized exPOS request after the text "data=". When that parses, tapping
 * the notification opens MainActivity if ExPOSUtils reports a login, with the request handed over
 * through that singleton, or LoginActivity otherwise, with the request carried as an intent extra.
 * When parsing fails, the notification shows the raw body and carries an empty tap intent.
 */
package com.evnemex.mcss.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.BaseActivity;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.expos.ExPOSRequest;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;

import java.util.Map;

public class FireBaseMsgService extends FirebaseMessagingService {
    private final String TAG = "FireBaseMsgService";

    public FireBaseMsgService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate()");
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.e(TAG, "onNewToken: " + s);
        // The token is stored in preferences first and then passed to
        // BaseActivity.updateFCMTokenId; both steps run on every refresh.
        SPUtil.getInstance().putFcmToken(s);
        BaseActivity.updateFCMTokenId(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e(TAG, "onMessageReceived: " + remoteMessage.getData().toString());

        // Only the data payload is read. A message lacking either the "title" or the "body" key is
        // logged and dropped without a notification.
        Map<String, String> map = remoteMessage.getData();
        String title = map.get("title");
        String body = map.get("body");

        if (title != null && body != null) {
            sendNotification(title, body);
        }

    }

    private void sendNotification(String title, String body) {
        try {
            Intent intent = null;
            String description;
            try {
                // Parsing starts five characters past "data=", the marker's length. For a body "x
                // data={..}", indexOf gives 2, so parsing starts at index 7. If the marker is
                // missing, indexOf returns -1 and parsing starts at index 4.
                ExPOSRequest request = ExPOSRequest.objectFromData(body.substring(body.indexOf("data=") + 5));

                // A null request throws at the first getter below, which sends control to the
                // fallback branch just like a parse failure.
                LogUtil.d(TAG, "================================================");
                LogUtil.d(TAG, "FireBaseMsg nfc_type    = [" + request.getNfc_type() + "]");
                LogUtil.d(TAG, "FireBaseMsg order_id    = [" + request.getOrder_id() + "]");
                LogUtil.d(TAG, "FireBaseMsg order_type  = [" + request.getOrder_type() + "]");
                LogUtil.d(TAG, "FireBaseMsg original_id = [" + request.getOriginal_id() + "]");
                LogUtil.d(TAG, "FireBaseMsg scan_type   = [" + request.getScan_type() + "]");
                LogUtil.d(TAG, "FireBaseMsg wallet_code = [" + request.getWallet_code() + "]");
                LogUtil.d(TAG, "FireBaseMsg nfc_period  = [" + request.getNfc_period() + "]");
                LogUtil.d(TAG, "FireBaseMsg amount      = [" + request.getAmount() + "]");
                LogUtil.d(TAG, "FireBaseMsg store_id    = [" + request.getStore_id() + "]");
                LogUtil.d(TAG, "================================================");

                if (ExPOSUtils.getInstance().isLogin()) {
                    LogUtil.d(TAG, "exPOS already login~");
                    // The request goes into the ExPOSUtils singleton and is not put on the intent,
                    // unlike the branch for a user who is not logged in.
                    ExPOSUtils.getInstance().setRequest(request);
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The description is empty on both parsed branches, so the notification shows
                    // only the title.
                    description = "";
                } else {
                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                    LogUtil.d(TAG, "exPOS need login~");
                    intent.putExtra("ExPOS", request);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    description = "";
                }
            } catch (Exception e) {
                // Any failure above lands here. The notification shows the raw body as its text,
                // and its tap intent names no target activity.
                intent = new Intent();
                description = body;
            }


            // FLAG_ONE_SHOT lets the pending intent fire only once. With request code 0 and
            // FLAG_UPDATE_CURRENT, a later notification replaces the extras of an earlier pending
            // intent.
            int flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
            // From Android 12 (S), a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 , intent, flag);

            String channelId = "mcss";
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.icon_app_notification)
                            .setContentTitle(title)
                            .setContentText(description)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setColor(getResources().getColor(R.color.red_c01921))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            NotificationManager NM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                CharSequence app_name = getString(R.string.app_name);
                NotificationChannel channel =
                        new NotificationChannel(
                                channelId, app_name, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setSound(defaultSoundUri, audioAttributes);
                channel.setShowBadge(true);
                // Creating a channel whose ID already exists does not change its importance or
                // sound, so the settings above take effect only when the channel is first created.
                NM.createNotificationChannel(channel);
            }
            // The fixed ID 1 means each new notification replaces the one still showing instead of
            // stacking.
            NM.notify(1, builder.build()); //noti_id , builder
        } catch (Exception e) {
            // Any exception while building or posting the notification is logged here and
            // swallowed, so it never propagates out of onMessageReceived.
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }
}
