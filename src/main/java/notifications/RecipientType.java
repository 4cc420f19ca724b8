/*
 * Maps numeric recipient codes from comment messages to constants, using a lookup table filled
 * once when the enum class is initialised.
 */
package notifications;

import java.util.HashMap;
import java.util.Map;

public enum RecipientType {
  UNKNOWN(-1),
  OWNER(1),
  LIKER(2),
  COMMENTER(3),
  MENTIONED(4),
  PREVIOUSLY_MENTIONED(5),
  SUBSCRIBER(6),
  FOLDER_MEMBER(7);

  private final int code;

  RecipientType(int code) {
    this.code = code;
  }

  private static final Map CODES_BY_CODE = new HashMap();

  static {
    for(RecipientType t : RecipientType.values()) {
      CODES_BY_CODE.put(t.code, t);
    }
  }

  static RecipientType fromCode(int code) {
    // An unmapped code such as 0 or 8 gives UNKNOWN, and so does -1.
    RecipientType t = (RecipientType) CODES_BY_CODE.get(code);
    return t == null ? UNKNOWN : t;
  }
}
