/*
 * Holds the string keys the app shares. It extends EaseConstant, so the inherited constants can
 * also be reached through this class.
 */
package com.brinelin.lanmaomao.easeui;

import com.easemob.easeui.EaseConstant;

public class Constants extends EaseConstant {
    /**
     * These values are plain tags compared against incoming strings. Keep them unchanged wherever
     * they are matched.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";

    /**
     * These values name actions for broadcasts that signal group or contact changes. Senders and
     * receivers must use the same string.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    /**
     * These item keys stand in for fixed list rows (new friends, groups, chat room, robots) that
     * sit beside real usernames.
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";

    public static final String CHAT_ROBOT = "item_robots";

    /**
     * This is the message attribute key under which a robot message type is read.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /**
     * Unlike the fields above, these have no modifiers, so each one is a package-private instance
     * field reached through a Constants object. HomeFragment uses the same values as literal
     * preference keys and intent extras, such as "memberId", "skipEnter" and "webViewUrl".
     */
    String IS_FIRST = "isFirst";
    String MEMBER_SKIP="memberSkip";
    String MEMBER_BACK="memberBack";
    String INIT_MAIN="initMain";
    String IS_ENTER="isEnter";
    String SKIP_ENTER ="skipEnter";
    String STORE_NAME = "storeName";
    String TIME_NAME = "timeName";
    String STORE_TIME = "storeTime";
    String MEMBER_ID = "memberId";
    String WEBVIEW_URL = "webViewUrl";
    String WEBVIEW_NAME = "webViewName";
    String RECORD_ID = "recordId";
    String PRODUCT_ID = "productId";
    String STORE_ID = "storeId";
    String CARD_ID = "cardId";
    String RECORD_CARD_TYPE = "recordCardType";
    String APPOINT_STORES = "appointStores";
    String CHAT_USER_NAME = "chatUserName";
}
