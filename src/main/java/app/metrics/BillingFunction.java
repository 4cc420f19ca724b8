package app.metrics;

/*
 *  Utility enum to reflect the "function" attribute
 *    of the google play payments events */
public enum BillingFunction {

    /**
     * The constant names are the stored values, so renaming one changes the reported function.
     */
    IS_BILLING_SUPPORTED, GET_PURCHASES, GET_SKU_DETAILS, GET_BUY_INTENT, ACTIVITY_RESULT;
}
