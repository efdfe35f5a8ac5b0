/*
 * Application class that takes all of its behaviour from the billing SDK's BillingApplication.
 */
package com.zendanix.jsls;

import mobi.zendanix.sdk.billing.BillingApplication;

public class MyApplication extends BillingApplication {
}
