package DraroTor;

import java.text.SimpleDateFormat;

/**
 * A dedicated patterned date format
 */
public final class PatternDateFormat extends SimpleDateFormat {

    /**
     * Only the pattern reaches SimpleDateFormat; the formatter argument is unused.
     */
    public PatternDateFormat(SqlFormatter formatter, String pattern) {
        super(pattern);
    }
}
