/*
 * Groups integer resource ids into three holders: layout ids, style ids and view ids. Each field
 * is a compile-time constant, so code that reads one gets the value copied in when it is compiled
 * and must be recompiled if a value here changes. The nested classes serve only as namespaces;
 * their public constructors create objects with no instance state.
 */
package com.evroren.res;

public final class Res {
        public static final class LayoutIds {
            public static final int notification_action = 2131427827;
            public static final int notification_action_tombstone = 2131427828;
            public static final int notification_media_action = 2131427829;
            public static final int notification_media_cancel_action = 2131427830;
            public static final int notification_template_big_media = 2131427831;
            public static final int notification_template_big_media_custom = 2131427832;
            public static final int notification_template_big_media_narrow = 2131427833;
            public static final int notification_template_big_media_narrow_custom = 2131427834;
            public static final int notification_template_custom_big = 2131427835;
            public static final int notification_template_icon_group = 2131427836;
            public static final int notification_template_lines_media = 2131427837;
            public static final int notification_template_media = 2131427838;
            public static final int notification_template_media_custom = 2131427839;
            public static final int notification_template_part_chronometer = 2131427840;
            public static final int notification_template_part_time = 2131427841;
            public static final int text_bubble = 2131427858;

            public LayoutIds() {
            }
        }

        public static final class StyleIds {
            public static final int Bubble_TextAppearance_Dark = 2131689647;
            public static final int Bubble_TextAppearance_Light = 2131689648;
            public static final int ClusterIcon_TextAppearance = 2131689653;
            public static final int TextAppearance_Compat_Notification = 2131689749;
            public static final int TextAppearance_Compat_Notification_Info = 2131689750;
            public static final int TextAppearance_Compat_Notification_Info_Media = 2131689751;
            public static final int TextAppearance_Compat_Notification_Line2 = 2131689752;
            public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689753;
            public static final int TextAppearance_Compat_Notification_Media = 2131689754;
            public static final int TextAppearance_Compat_Notification_Time = 2131689755;
            public static final int TextAppearance_Compat_Notification_Time_Media = 2131689756;
            public static final int TextAppearance_Compat_Notification_Title = 2131689757;
            public static final int TextAppearance_Compat_Notification_Title_Media = 2131689758;
            public static final int Widget_Compat_NotificationActionContainer = 2131689880;
            public static final int Widget_Compat_NotificationActionText = 2131689881;
            public static final int Widget_Support_CoordinatorLayout = 2131689893;

            public StyleIds() {
            }
        }

        public static final class ViewIds {
            public static final int action0 = 2131296267;
            public static final int action_container = 2131296275;
            public static final int action_divider = 2131296277;
            public static final int action_image = 2131296279;
            public static final int action_text = 2131296285;
            public static final int actions = 2131296286;
            public static final int async = 2131296317;
            public static final int blocking = 2131296329;
            public static final int bottom = 2131296332;
            public static final int cancel_action = 2131296399;
            public static final int chronometer = 2131296440;
            public static final int end = 2131296598;
            public static final int end_padder = 2131296599;
            public static final int forever = 2131296646;
            public static final int icon = 2131296728;
            public static final int icon_group = 2131296729;
            public static final int info = 2131296857;
            public static final int italic = 2131296863;
            public static final int left = 2131296884;
            public static final int line1 = 2131296887;
            public static final int line3 = 2131296889;
            public static final int media_actions = 2131297070;
            public static final int none = 2131297131;
            public static final int normal = 2131297132;
            public static final int notification_background = 2131297147;
            public static final int notification_main_column = 2131297148;
            public static final int notification_main_column_container = 2131297149;
            public static final int right = 2131297279;
            public static final int right_icon = 2131297280;
            public static final int right_side = 2131297281;
            public static final int start = 2131297485;
            public static final int status_bar_latest_event_content = 2131297488;
            public static final int tag_transition_group = 2131297517;
            public static final int text = 2131297520;
            public static final int text2 = 2131297522;
            public static final int time = 2131297532;
            public static final int title = 2131297536;
            public static final int top = 2131297544;

            public ViewIds() {
            }
        }
}
