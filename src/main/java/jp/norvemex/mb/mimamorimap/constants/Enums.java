package jp.norvemex.mb.mimamorimap.constants;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

/*
 * 列挙型クラス
 */
public class Enums {

    /**
     * Step of the carrier SSO login. Stored in the preferences by its ordinal.
     */
    public enum LoginStep {
        /**
         * The order is stored. Reordering or inserting constants changes what the stored ordinals
         * mean.
         */
        NONE,
        MANAGER_CHECK,
        NORMAL_USER_CHECK;

        /**
         * Inverse of ordinal(). An ordinal out of range gives NONE.
         */
        public static LoginStep getLoginStepByOrdinal(int ordinal) {
            // A scan rather than values()[ordinal], so a negative or too large stored value gives
            // NONE instead of an exception.
            for (LoginStep step : values()) {
                if (step.ordinal() == ordinal) {
                    return step;
                }
            }
            return NONE;
        }
    }

    /**
     * Notice spot judgement: 0 is enter, 1 is exit (the decisionTypes the server holds).
     */
    public enum DecisionType {
        IN(R.string.decision_type_in, "0"),
        OUT(R.string.decision_type_out, "1"),
        /**
         * INOUT is not a third code; it is both codes joined by a comma.
         */
        INOUT(R.string.decision_type_inout, "0,1");

        private final int decisionDescription;
        private final String decisionType;

        DecisionType(int decisionDescription, String decisionType) {
            this.decisionDescription = decisionDescription;
            this.decisionType = decisionType;
        }

        public int getDecisionDescription() {
            return decisionDescription;
        }

        public String getDecisionType() {
            return decisionType;
        }
    }

    /**
     * Day of week of a notice spot. name() is the string the server holds in daysOfWeek.
     */
    public enum DayOfWeek {
        /**
         * Declaration order is the display order, starting on Sunday, and getDayOfWeekDescription
         * relies on it.
         */
        SUNDAY(R.string.day_of_week_sunday),
        MONDAY(R.string.day_of_week_monday),
        TUESDAY(R.string.day_of_week_tuesday),
        WEDNESDAY(R.string.day_of_week_wednesday),
        THURSDAY(R.string.day_of_week_thursday),
        FRIDAY(R.string.day_of_week_friday),
        SATURDAY(R.string.day_of_week_saturday);

        private final int nameJapanese;

        DayOfWeek(int nameJapanese) {
            this.nameJapanese = nameJapanese;
        }

        /**
         * Every day in display order.
         */
        public static List<DayOfWeek> getAllDay() {
            // Arrays.asList gives a fixed-size list, so adding or removing throws.
            return Arrays.asList(values());
        }

        public static String getNameJapaneseStr(Context context, DayOfWeek day) {
            return CommonUtils.getResourceStr(context, day.nameJapanese);
        }

        /**
         * The Japanese names of the given days in display order, joined by "・". Unknown names are
         * skipped; a null list gives "".
         */
        public static String getDayOfWeekDescription(Context context, List<String> days) {
            List<String> names = new ArrayList<>();
            if (days != null) {
                // The loop walks the enum, not the input. The output follows Sunday-first order
                // whatever the input order, and a day repeated in days appears once. For example,
                // ["FRIDAY", "MONDAY"] gives Monday's name, then Friday's.
                for (DayOfWeek day : getAllDay()) {
                    // The match is exact and case-sensitive against name(), so "monday" is
                    // skipped.
                    if (days.contains(day.name())) {
                        names.add(getNameJapaneseStr(context, day));
                    }
                }
            }
            // An empty list, or one with no known names, also gives "".
            return TextUtils.join("・", names);
        }
    }
}
