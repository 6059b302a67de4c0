/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message's data map is serialized to
 * JSON and passed to the app context under the "FCM" tag. Each refreshed push token is recorded in
 * the context, and sent to the server through the user service when a logged-in user's stored
 * token differs.
 */
package com.garrolix.libs.android.plugins.login;

import logging.Logger;

import core.AppContext;

import service.UserService;

import model.User;

import unnamed.StringUtils;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PluginFirebaseMessagingService extends FirebaseMessagingService {

    private static final Logger log = Logger.getLogger(PluginFirebaseMessagingService.class);

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Only the message's data payload is serialized and forwarded here.
        AppContext.getInstance().handlePushMessage("FCM", JSON.toJSONString(message.getData()));
    }

    @Override
    public void onNewToken(String token) {
        // The token is stored before the login check, so the context holds the latest token even
        // when no user is logged in.
        AppContext.getInstance().setPushToken(token);
        User user = AppContext.getInstance().getUser();
        // Sync the new token to the server only when a user is logged in and it changed
        if (user != null && StringUtils.isNotEmpty(token) && !token.equals(user.getPushToken())) {
            UserService.getInstance().updatePushToken(AppContext.getInstance(), token, PluginFirebaseMessagingService::onResultCallback);
        }
        super.onNewToken(token);
    }

    private static void onResultCallback(boolean success, Object r, int errorCode) {
    }
}
