/*
 * Each constant parses stored text in its own way; STRSET leaves the decoding to
 * SqlSharedPreferences.
 */
package dalnoria.db1150200.prefs;

/**
 * The type a stored preference text is parsed into when it is first read.
 */
enum ValueType {
    BOOL {
        @Override
        Object parse(String value) {
            // Boolean.valueOf yields true only for "true" in any case, so bad text gives false
            // instead of throwing.
            return Boolean.valueOf(value);
        }
    },
    FLOAT {
        @Override
        Object parse(String value) {
            return Float.valueOf(value);
        }
    },
    INT {
        @Override
        Object parse(String value) {
            // Integer.valueOf throws NumberFormatException on text that is not a decimal int, such
            // as "1.5".
            return Integer.valueOf(value);
        }
    },
    LONG {
        @Override
        Object parse(String value) {
            return Long.valueOf(value);
        }
    },
    STRING {
        @Override
        Object parse(String value) {
            return value;
        }
    },
    STRSET {
        @Override
        Object parse(String value) {
            return SqlSharedPreferences.decodeSet(value);
        }
    };

    abstract Object parse(String value);
}
