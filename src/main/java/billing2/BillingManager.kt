/*
 * Keeps the app's premium status and the details of two remotely configured products in sync with
 * Google Play Billing. init builds the client, seeds premium from AdConfig, takes both SKUs from
 * RemoteSkus and calls connect. connect chains four steps: open the connection, query product
 * details, query in-app and subscription purchases together, then hand the merged list to
 * PurchaseStateHandler. Results go out through two StateFlows, and the flags connecting and
 * needsRestore coordinate overlapping runs. init must run before any other member, because
 * billingClient and premiumManager are lateinit.
 */
package billing2

import android.app.Activity
import android.content.Context
import io.reactivex.schedulers.Schedulers
import logging.Logger
import io.reactivex.ObservableSource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.time.Period
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import config.AdConfig
import io.reactivex.Observable
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.android.schedulers.AndroidSchedulers

object BillingManager {

    private lateinit var billingClient: BillingClient
    private var appContext: Context? = null
    private lateinit var premiumManager: AdConfig

    /**
     * True from the moment connect starts its chain until PurchaseStateHandler or ErrorLogger
     * runs; isReady treats this window as ready.
     */
    private var connecting = false
    /**
     * Set when both remote SKUs change. It is cleared only in queryProductDetails once the main
     * SKU's details arrive, and PurchaseStateHandler re-queries while it is still set.
     */
    private var needsRestore = false

    /**
     * The false start value is replaced in init by the persisted flag.
     */
    private val _premium = MutableStateFlow(false)
    val premiumFlow: StateFlow<Boolean> = _premium.asStateFlow()

    /**
     * Replaced as a whole on each successful details query and stays empty until the first one
     * succeeds.
     */
    private val productDetailsListFlow = MutableStateFlow<List<ProductDetails>>(emptyList())
    val productDetailsFlow: StateFlow<List<ProductDetails>> = productDetailsListFlow.asStateFlow()

    private var mainSku: String = ""
    private var subSku: String = ""

    fun init(context: Context) {
        appContext = context
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        premiumManager = AdConfig(context)
        // Publishing the stored flag first lets observers see the last known status before Play
        // answers.
        _premium.value = premiumManager.isPremium()


        mainSku = RemoteSkus.mainSku()
        subSku = RemoteSkus.subSku()

        connect()

        // The collector lives for the whole process. Each true emission from configFlow compares
        // the newly loaded SKUs with the ones in use.
        GlobalScope.launch {
            RemoteSkus.configFlow().collect { loaded ->
                if (!loaded) return@collect

                Logger.d("Remote config loaded successfully")

                // The SKU pair is swapped only when the main and sub IDs both differ from the
                // current ones. If only one of them changed, the else branch logs and keeps the
                // old pair.
                if (mainSku != RemoteSkus.mainSku() && subSku != RemoteSkus.subSku()) {
                    mainSku = RemoteSkus.mainSku()
                    subSku = RemoteSkus.subSku()
                    needsRestore = true

                    // When nothing is connected or connecting, the full connect chain picks up the
                    // new SKUs. When connected and idle, only details are re-queried. While a
                    // chain is still running, nothing is done here, and that chain's
                    // PurchaseStateHandler sees needsRestore and queries again.
                    if (!isReady()) {
                        connect()
                    } else if (!connecting) {
                        queryProductDetails()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .retry(3L)
                            .subscribe(ProductsConsumer, ErrorConsumer)
                    }
                } else {
                    Logger.d("Active but same main sku: $mainSku")
                }
            }
        }
    }

    /**
     * Both consumers discard what they get, because the useful effect is the flow update inside
     * queryProductDetails.
     */
    private object ProductsConsumer : Consumer<List<ProductDetails>> {
        override fun accept(t: List<ProductDetails>?) {}
    }

    private object ErrorConsumer : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {}
    }

    /**
     * Can only turn premium on; an empty list leaves the stored and published state unchanged.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        purchases.forEach { acknowledgePurchase(it) }
        if (purchases.isNotEmpty()) {
            premiumManager.setPremium(true)
            _premium.value = true
        }
    }

    /**
     * The result is not returned: it arrives later through purchasesUpdatedListener, and only the
     * launch response code is logged here.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails, activity: Activity) {
        val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        // A subscription uses the token of its first offer; when there is no offer, no token is
        // set.
        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let { offerToken ->
                builder.setOfferToken(offerToken)
            }
        }

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(builder.build()))
            .build()

        val responseCode = billingClient.launchBillingFlow(activity, flowParams).responseCode
        Logger.d("Purchase response code: $responseCode")
    }

    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when {
            // An OK result with a null list does not match here and is logged as a failure by the
            // else branch.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null ->
                handlePurchases(purchases)

            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                Logger.w("User canceled the purchase")

            else -> Logger.w("Purchase failed by error code: ${billingResult.responseCode}")
        }
    }

    /**
     * Turns the async callback into an Observable that emits one list and completes. A non-OK code
     * becomes an error, so the retry in PurchasesFetcher subscribes again, which re-runs the
     * query.
     */
    private fun queryInAppPurchases(): Observable<List<Purchase>> {
        Logger.d("queryIAPPurchases")
        return Observable.create<List<Purchase>> { emitter ->
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
                if (emitter.isDisposed) return@queryPurchasesAsync
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onNext(purchases)
                    emitter.onComplete()
                } else {
                    emitter.onError(Exception("onBillingSetupFinished error with code: ${billingResult.responseCode}"))
                }
            }
        }
    }

    /**
     * Ignores the connection's true value. It re-queries product details with up to three retries,
     * so at most four attempts.
     */
    private val PurchasesRetryMapper = Function<Boolean, ObservableSource<List<ProductDetails>>> {
        queryProductDetails().retry(3L)
    }

    /**
     * In-app purchases come first and subscriptions after them; nothing is de-duplicated.
     */
    private val ListMerger =
        BiFunction<List<Purchase>, List<Purchase>, List<Purchase>> { t1, t2 ->
            val aggregatedList = mutableListOf<Purchase>()
            aggregatedList.addAll(t1)
            aggregatedList.addAll(t2)
            aggregatedList
        }

    /**
     * Any purchase in the merged list makes the user premium, with no filter on purchase state. An
     * empty list clears premium, unlike handlePurchases.
     */
    private val PurchaseStateHandler = Consumer<List<Purchase>> { purchases ->
        purchases.forEach { acknowledgePurchase(it) }
        val isPremium = purchases.isNotEmpty()

        premiumManager.setPremium(isPremium)

        Logger.i("isPremium: ${premiumManager.isPremium()}")

        if (_premium.value != isPremium) _premium.value = isPremium

        // Clearing the flag here ends the chain, so a later connect call is not rejected.
        connecting = false
        // The SKUs changed while the chain ran and the details fetched did not include the new
        // main SKU, so the details are fetched again.
        if (needsRestore) {
            queryProductDetails()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .subscribe(NoOpListConsumer, NoOpErrorConsumer)
        }
    }

    private object NoOpListConsumer : Consumer<List<ProductDetails>?> {
        override fun accept(t: List<ProductDetails>?) {}
    }

    private fun querySubPurchases(): Observable<List<Purchase>> {
        Logger.d("querySubPurchases")
        return Observable.create { emitter ->
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
                if (emitter.isDisposed) return@queryPurchasesAsync
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onNext(purchases)
                    emitter.onComplete()
                } else {
                    emitter.onError(Exception("onBillingSetupFinished error with code: ${billingResult.responseCode}"))
                }
            }
        }
    }

    /**
     * zip waits for both queries. If either fails, the zip fails, and retry re-subscribes to both.
     */
    private val PurchasesFetcher = Function<List<ProductDetails>, ObservableSource<List<Purchase>>> {
        Observable.zip(queryInAppPurchases(), querySubPurchases(), ListMerger).retry(3L)
    }

    /**
     * Reached when a step fails after its retries are used up; resetting the flag lets connect run
     * again.
     */
    private val ErrorLogger = Consumer<Throwable> {
        Logger.e(it)
        connecting = false
    }

    /**
     * A null purchase or one already acknowledged is skipped; the result of the acknowledgement is
     * not otherwise used.
     */
    private fun acknowledgePurchase(purchase: Purchase?) {
        if (purchase != null && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchase.orderId
                }
            }
        }
    }

    /**
     * Emits true once on an OK setup. After onComplete the emitter reports disposed, so a later
     * disconnect is dropped instead of failing a finished stream.
     */
    private fun startConnection(): Observable<Boolean> =
        Observable.create { emitter ->
            Logger.d("startConnection")
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Logger.d("onBillingSetupFinished, result = ${billingResult.responseCode}")
                    if (emitter.isDisposed) return
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(true)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Exception("onBillingSetupFinished error with code: ${billingResult.responseCode}"))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Logger.d("onBillingServiceDisconnected")
                    if (emitter.isDisposed) return
                    emitter.onError(Exception("Service disconnected!"))
                }
            })
        }

    /**
     * Each SKU's type is chosen by a case-insensitive "onetime" substring, for example
     * "Pro_OneTime" maps to INAPP and "pro_monthly" maps to SUBS.
     */
    private fun queryProductDetails(): Observable<List<ProductDetails>> =
        Observable.create { emitter ->
            Logger.d("queryProductDetails: $mainSku, $subSku")

            val productsList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(mainSku)
                    .setProductType(
                        if (mainSku.contains("onetime", ignoreCase = true)) BillingClient.ProductType.INAPP
                        else BillingClient.ProductType.SUBS
                    )
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(subSku)
                    .setProductType(
                        if (subSku.contains("onetime", ignoreCase = true)) BillingClient.ProductType.INAPP
                        else BillingClient.ProductType.SUBS
                    )
                    .build()
            )

            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(productsList).build()
            ) { billingResult, productDetailsList ->
                if (emitter.isDisposed) return@queryProductDetailsAsync
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.i("queryProductDetailsAsync: $productDetailsList")
                    productDetailsListFlow.value = productDetailsList
                    // Only the main SKU decides whether the restore is done; a missing sub SKU
                    // does not keep needsRestore set.
                    if (productDetailsList.any { it.productId == mainSku }) {
                        needsRestore = false
                    }
                    emitter.onNext(productDetailsList)
                    emitter.onComplete()
                } else {
                    emitter.onError(Exception("onBillingSetupFinished error with code: ${billingResult.responseCode}"))
                }
            }
        }

    private object NoOpErrorConsumer : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {}
    }

    /**
     * Matches against the SKU currently in use, so a list fetched before a remote change can yield
     * null.
     */
    fun findMainProductDetails(productDetailsList: List<ProductDetails>): ProductDetails? =
        productDetailsList.firstOrNull { it.productId == mainSku }

    fun findSubProductDetails(productDetailsList: List<ProductDetails>): ProductDetails? =
        productDetailsList.firstOrNull { it.productId == subSku }

    /**
     * Looks only at the first offer of each product and returns the first free phase whose length
     * parses to more than zero days, for example a phase priced 0 with "P1W" gives 7. It returns 0
     * when no product has such a phase.
     */
    fun getFreeTrialDays(productDetailsList: List<ProductDetails>): Int {
        for (productDetails in productDetailsList) {
            val offerDetails = productDetails.subscriptionOfferDetails
            val offer = offerDetails?.firstOrNull()

            val pricingPhase = offer?.pricingPhases?.pricingPhaseList ?: emptyList()

            for (phase in pricingPhase) {
                Logger.i("pricingPhase: ${phase.priceAmountMicros}    ${phase.billingPeriod}")

                if (phase.priceAmountMicros == 0L) {
                    val days = parsePeriodDays(phase.billingPeriod)
                    if (days > 0) return days
                }
            }
        }
        return 0
    }

    /**
     * Approximates months as 30 days and years as 365 days, so "P1Y2M3D" gives 365 + 60 + 3 = 428.
     * A string that does not parse gives 0.
     */
    fun parsePeriodDays(period: String): Int {
        return try {
            val p = Period.parse(period)
            p.years * 365 + p.months * 30 + p.days
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Counting an in-flight connection as ready keeps init's config collector from starting a
     * second chain.
     */
    fun isReady() = billingClient.isReady || connecting

    fun connect() {
        if (connecting) {
            Logger.d("is Connecting already!")
            return
        }

        // The flag is set before subscribing, so a second call made while the chain is still
        // running returns at the check above. Each retry of startConnection re-subscribes, which
        // calls billingClient.startConnection again.
        connecting = true
        startConnection()
            .retry(3L)
            .flatMap(PurchasesRetryMapper)
            .flatMap(PurchasesFetcher)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(PurchaseStateHandler, ErrorLogger)
    }
}
