package com.appeaser.deckview;

public final class R {

    public static final class string {

        public static final int app_name;

        public static final int deck_view_empty_message;

        public static final int accessibility_item_will_be_dismissed;

        static {
            app_name = 2131230848;
            deck_view_empty_message = 2131230864;
            accessibility_item_will_be_dismissed =
                    2131230842;
        }

    }

    public static final class layout {

        public static final int deck_child_view_header;

        public static final int deck_child_view;

        static {
            deck_child_view_header = 2130968636;
            deck_child_view = 2130968635;
        }

    }

    public static final class interpolator {

        public static final int decelerate_quint;

        public static final int fast_out_linear_in;

        public static final int fast_out_slow_in;

        public static final int linear_out_slow_in;

        static {
            decelerate_quint = 2131099648;
            fast_out_linear_in = 2131099649;
            fast_out_slow_in = 2131099650;
            linear_out_slow_in = 2131099651;
        }

    }

    public static final class integer {

        public static final int animate_deck_scroll_duration;

        public static final int animate_task_view_remove_duration;

        public static final int deck_alt_tab_key_delay;

        public static final int deck_svelte_level;

        public static final int enter_from_app_transition_duration;

        public static final int enter_from_home_transition_duration;

        public static final int filter_animate_current_views_duration;

        public static final int filter_animate_new_views_duration;

        public static final int max_deck_view_dim;

        public static final int nav_bar_scrim_enter_duration;

        public static final int task_bar_dismiss_delay_seconds;

        public static final int task_enter_from_app_duration;

        public static final int task_enter_from_home_duration;

        public static final int task_enter_from_home_stagger_delay;

        public static final int task_exit_to_app_duration;

        public static final int task_exit_to_home_duration;

        static {
            animate_deck_scroll_duration =
                    2131492867;
            animate_task_view_remove_duration =
                    2131492868;
            deck_alt_tab_key_delay = 2131492871;
            deck_svelte_level = 2131492872;
            enter_from_app_transition_duration =
                    2131492873;
            enter_from_home_transition_duration =
                    2131492874;
            filter_animate_current_views_duration =
                    2131492875;
            filter_animate_new_views_duration =
                    2131492876;
            max_deck_view_dim = 2131492877;
            nav_bar_scrim_enter_duration = 2131492878;
            task_bar_dismiss_delay_seconds =
                    2131492880;
            task_enter_from_app_duration = 2131492881;
            task_enter_from_home_duration = 2131492882;
            task_enter_from_home_stagger_delay =
                    2131492883;
            task_exit_to_app_duration = 2131492884;
            task_exit_to_home_duration = 2131492885;
        }

    }

    public static final class id {

        public static final int application_icon;

        public static final int task_view_bar;

        public static final int task_view_content;

        public static final int activity_description;

        public static final int dismiss_task;

        public static final int task_view_thumbnail;

        static {
            application_icon = 2131558745;
            task_view_bar = 2131558744;
            task_view_content = 2131558742;
            activity_description = 2131558746;
            dismiss_task = 2131558747;
            task_view_thumbnail = 2131558743;
        }
    }

    public static final class drawable {

        public static final int deck_child_view_dismiss_dark;
        public static final int deck_child_view_dismiss_light;

        public static final int deck_child_view_header_bg;

        public static final int deck_child_view_button_bg;
        public static final int deck_child_view_header_bg_color;

        static {
            deck_child_view_dismiss_dark = 2130837604;
            deck_child_view_dismiss_light = 2130837605;
            deck_child_view_header_bg = 2130837606;
            deck_child_view_button_bg = 2130837603;
            deck_child_view_header_bg_color = 2130837607;
        }
    }

    public static final class dimen {

        public static final int animation_movement_in_dps_per_second;

        public static final int deck_child_header_bar_height;

        public static final int deck_overscroll_percentage;

        public static final int deck_top_padding;

        public static final int deck_width_padding_percentage;

        public static final int fake_shadow_inset;

        public static final int fake_shadow_size;

        public static final int task_affiliation_color_min_alpha_percentage;

        public static final int task_view_affiliate_group_enter_offset;

        public static final int task_view_application_icon_size;

        public static final int task_view_highlight;

        public static final int task_view_remove_anim_translation_x;

        public static final int task_view_rounded_corners_radius;

        public static final int task_view_thumbnail_alpha;

        public static final int task_view_z_max;

        public static final int task_view_z_min;

        static {
            animation_movement_in_dps_per_second =
                    2131296341;
            deck_child_header_bar_height = 2131296355;
            deck_overscroll_percentage = 2131296356;
            deck_top_padding = 2131296357;
            deck_width_padding_percentage =
                    2131296261;
            fake_shadow_inset = 2131296381;
            fake_shadow_size = 2131296382;
            task_affiliation_color_min_alpha_percentage =
                    2131296405;
            task_view_affiliate_group_enter_offset =
                    2131296406;
            task_view_application_icon_size =
                    2131296407;
            task_view_highlight = 2131296408;
            task_view_remove_anim_translation_x =
                    2131296409;
            task_view_rounded_corners_radius =
                    2131296281;
            task_view_thumbnail_alpha = 2131296410;
            task_view_z_max = 2131296411;
            task_view_z_min = 2131296412;
        }

    }

    public static final class color {

        public static final int fake_shadow_end_color;

        public static final int fake_shadow_start_color;

        public static final int task_bar_dark_text_color;

        public static final int task_bar_default_background_color;

        public static final int task_bar_highlight_color;

        public static final int task_bar_light_text_color;

        static {
            fake_shadow_end_color = 2131689542;
            fake_shadow_start_color = 2131689543;
            task_bar_dark_text_color = 2131689640;
            task_bar_default_background_color = 2131689641;
            task_bar_highlight_color = 2131689642;
            task_bar_light_text_color = 2131689643;
        }

    }

    public static final class bool {

        public static final int config_fake_shadows;

        public static final int config_use_hardware_layers;

        static {
            config_fake_shadows = 2131427333;
            config_use_hardware_layers = 2131427334;
        }

    }

}
