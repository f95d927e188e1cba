package billing2

import android.content.Context
import app.res.StringResources
import com.android.billingclient.api.ProductDetails

/**
 * The product's price as the premium screen shows it: a one-time price, or the paid phase of the
 * first offer per week, month or year (after the free-trial days when there are some); "" when the
 * product has no price.
 */
fun formatPrice(productDetails: ProductDetails, context: Context): String {
    productDetails.oneTimePurchaseOfferDetails?.let {
        return context.getString(StringResources.one_time_payment, it.formattedPrice)
    }
    val phases = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
    val paid = phases?.lastOrNull { it.priceAmountMicros > 0 } ?: return ""
    val days = BillingManager.parsePeriodDays(paid.billingPeriod)
    val price = when {
        days >= 365 -> context.getString(StringResources.price_with_yearly_suffix, paid.formattedPrice)
        days >= 28 -> context.getString(StringResources.price_with_monthly_suffix, paid.formattedPrice)
        days > 0 -> context.getString(StringResources.price_with_weekly_suffix, paid.formattedPrice)
        else -> paid.formattedPrice
    }
    val trialDays = BillingManager.getFreeTrialDays(listOf(productDetails))
    return if (trialDays > 0) context.getString(StringResources.price_after_number_days_trial, trialDays, price) else price
}
