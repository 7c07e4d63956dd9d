package DraroTor;

import java.util.Date;

/**
 * A dedicated date value
 */
public final class DateValue extends Date {
    /**
     * The empty body still runs Date(), so the value is the construction time.
     */
    public DateValue(SqlFormatter formatter) {
    }
}
