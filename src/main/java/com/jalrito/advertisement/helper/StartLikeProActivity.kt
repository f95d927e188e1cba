/*
 * Shows a subscription offer screen: it reads monthly and yearly products from BillingManager,
 * shows their formatted prices as radio choices, and starts a purchase for the selected one.
 * onCreate inflates the binding, reads and then clears the stored premium setting, and connects
 * billing if no product details are held yet. While the activity is resumed, one collector renders
 * the prices and wires the purchase button, and another closes the screen once premium turns true.
 */
package com.jalrito.advertisement.helper

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import logging.Logger
import billing2.BillingManager
import billing2.formatPrice
import binding.ActivityStartLikeProBinding
import com.android.billingclient.api.ProductDetails
import com.jalrito.utilscommon.BaseActivity
import com.jalrito.utilscommon.MainApplication
import kotlinx.coroutines.launch
import java.text.MessageFormat
import app.res.StringResources

class StartLikeProActivity : BaseActivity() {

    /**
     * Premium setting as read in onCreate; it keeps that value after the stored setting is
     * cleared, and it controls whether startBasic is visible.
     */
    private var premium = false


    // Generated based on layout file through view binding
    private lateinit var binding: ActivityStartLikeProBinding


    private fun onCloseClicked(view: View) {
        closeHandler.close()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * A radio button is hidden when its product is missing; if its formatted price is empty, it
     * keeps its layout text and is not checked. Yearly is handled after monthly, so when both have
     * prices, the yearly check is applied last.
     */
    private fun showProductPrices(productDetails: List<ProductDetails>) {
        binding.startLikeProPriceText.visibility = View.GONE
        binding.startLikeProProgress.visibility = View.GONE

        binding.radioGroup.visibility = View.VISIBLE

        val monthlyProductDetails = BillingManager.findMainProductDetails(productDetails)
        if (monthlyProductDetails != null) {
            val formattedOfferDetailsPrice = formatPrice(monthlyProductDetails, applicationContext)
            if (formattedOfferDetailsPrice.isNotEmpty()) {
                binding.rbMonthly.text = formattedOfferDetailsPrice
                binding.rbMonthly.isChecked = true
            }
        } else {
            binding.rbMonthly.visibility = View.GONE
        }

        val yearlyProductDetails = BillingManager.findSubProductDetails(productDetails)

        if (yearlyProductDetails != null) {
            val formattedOfferDetailsPrice = formatPrice(yearlyProductDetails, applicationContext)
            if (formattedOfferDetailsPrice.isNotEmpty()) {
                binding.rbYearly.text = formattedOfferDetailsPrice
                binding.rbYearly.isChecked = true
            }
        } else {
            binding.rbYearly.visibility = View.GONE
        }

        val days = BillingManager.getFreeTrialDays(productDetails)
        // The free-trial day count is passed as text into the resource pattern's MessageFormat
        // argument.
        binding.tvAutoReview.text =
            MessageFormat.format(
                getString(StringResources.subscription_auto_review_text),
                days.toString()
            )

        // The listener captures this call's lookups, so each new product list replaces it with
        // fresh ones.
        binding.startLikeProPremiumPurchaseButton.setOnClickListener {
            onPurchaseClicked(yearlyProductDetails, monthlyProductDetails, productDetails, it)
        }
    }

    private fun onPurchaseClicked(
        yearlyProductDetails: ProductDetails?,
        monthlyProductDetails: ProductDetails?,
        productDetails: List<ProductDetails>,
        view: View
    ) {
        // The choice depends only on rbYearly; any other state buys the monthly product.
        val productDetailsToBePurchased =
            if (binding.rbYearly.isChecked) yearlyProductDetails else monthlyProductDetails
        if (productDetailsToBePurchased != null) {
            BillingManager.launchPurchaseFlow(productDetailsToBePurchased, this)
        } else { // fall back to the first product
            // Reached only when the chosen product is null; this method is wired only for lists of
            // more than one entry.
            BillingManager.launchPurchaseFlow(productDetails[0], this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartLikeProBinding.inflate(layoutInflater)
        setContentView(binding.root)


        setupToolbar("")

        // Reading the setting before clearing it lets the startBasic visibility below use the
        // earlier value.
        premium = MainApplication.fromContext(applicationContext).settings.isPremium

        if (premium) {
            MainApplication.fromContext(applicationContext).settings.isPremium = false
        }

        binding.ivClose.visibility = View.VISIBLE
        binding.ivClose.setOnClickListener { onCloseClicked(it) }
        binding.startBasic.visibility = if (premium) View.VISIBLE else View.GONE
        binding.startBasic.setOnClickListener { onBackClicked(it) }

        // Connects only when no product details are held and the manager is not ready.
        if (BillingManager.productDetailsFlow.value.isEmpty() && !BillingManager.isReady()) {
            BillingManager.connect()
        }

        lifecycleScope.launch {

            // Both collectors are cancelled when the activity leaves RESUMED and start again on
            // return, so the prices are rendered again each time.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

                launch {
                    BillingManager.productDetailsFlow.collect {
                        // Empty lists are skipped, and a list with exactly one entry is ignored
                        // too, because neither branch handles it.
                        if (it.isEmpty()) {
                            return@collect
                        } else if (it.size > 1) {
                            Logger.d("Product Details: ${it.size} $it")
                            showProductPrices(it)
                        }
                    }
                }

                launch {
                    BillingManager.premiumFlow.collect {
                        Logger.i("Is Premium: $it")
                        // Any true emission ends the activity; false is only logged.
                        if (it) {
                            finish()
                        }
                    }
                }
            }
        }
    }
}
