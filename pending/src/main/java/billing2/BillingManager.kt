package billing2

import android.app.Activity
import android.content.Context
import ba.Schedulers
import bc.Timber
import ca.ObservableSource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import fa.BiFunction
import fa.Consumer
import fa.Function
import java.time.Period
import kb.GlobalScope
import kb.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import m2.AcknowledgePurchaseParams
import m2.BillingClientStateListener
import m2.PurchasesUpdatedListener
import m2.QueryPurchasesParams
import p9.AdConfig
import ca.Observable
import com.android.billingclient.api.QueryProductDetailsParams
import qa.AndroidSchedulers

object BillingManager {

    private lateinit var billingClient: BillingClient
    private var appContext: Context? = null
    private lateinit var premiumManager: AdConfig

    private var connecting = false
    private var needsRestore = false

    private val _premium = MutableStateFlow(false)
    val premiumFlow: StateFlow<Boolean> = _premium.asStateFlow()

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
        _premium.value = premiumManager.isPremium()


        mainSku = RemoteSkus.mainSku()
        subSku = RemoteSkus.subSku()

        connect()

        GlobalScope.launch {
            RemoteSkus.configFlow().collect { loaded ->
                if (!loaded) return@collect

                Timber.h("Remote config loaded successfully")

                if (mainSku != RemoteSkus.mainSku() && subSku != RemoteSkus.subSku()) {
                    mainSku = RemoteSkus.mainSku()
                    subSku = RemoteSkus.subSku()
                    needsRestore = true

                    if (!isReady()) {
                        connect()
                    } else if (!connecting) {
                        queryProductDetails()
                            .z(AndroidSchedulers.mainThread())
                            .s(Schedulers.c())
                            .u(3L)
                            .w(ProductsConsumer, ErrorConsumer)
                    }
                } else {
                    Timber.h("Active but same main sku: $mainSku")
                }
            }
        }
    }

    private object ProductsConsumer : Consumer<List<ProductDetails>> {
        override fun accept(t: List<ProductDetails>?) {}
    }

    private object ErrorConsumer : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {}
    }

    private fun handlePurchases(purchases: List<Purchase>) {
        purchases.forEach { acknowledgePurchase(it) }
        if (purchases.isNotEmpty()) {
            premiumManager.setPremium(true)
            _premium.value = true
        }
    }

    fun launchPurchaseFlow(productDetails: ProductDetails, activity: Activity) {
        val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        if (productDetails.c() == BillingClient.ProductType.SUBS) {
            productDetails.subscriptionOfferDetails?.firstOrNull()?.a()?.let { offerToken ->
                builder.setOfferToken(offerToken)
            }
        }

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(builder.build()))
            .build()

        val responseCode = billingClient.launchBillingFlow(activity, flowParams).responseCode
        Timber.h("Purchase response code: $responseCode")
    }

    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null ->
                handlePurchases(purchases)

            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                Timber.n("User canceled the purchase")

            else -> Timber.n("Purchase failed by error code: ${billingResult.responseCode}")
        }
    }

    private fun queryInAppPurchases(): Observable<List<Purchase>> {
        Timber.h("queryIAPPurchases")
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
                    emitter.b(Exception("onBillingSetupFinished error with code: ${billingResult.responseCode}"))
                }
            }
        }
    }

    private val PurchasesRetryMapper = Function<Boolean, ObservableSource<List<ProductDetails>>> {
        queryProductDetails().u(3L)
    }

    private val ListMerger =
        BiFunction<List<Purchase>, List<Purchase>, List<Purchase>> { t1, t2 ->
            val aggregatedList = mutableListOf<Purchase>()
            aggregatedList.addAll(t1)
            aggregatedList.addAll(t2)
            aggregatedList
        }

    private val PurchaseStateHandler = Consumer<List<Purchase>> { purchases ->
        purchases.forEach { acknowledgePurchase(it) }
        val isPremium = purchases.isNotEmpty()

        premiumManager.setPremium(isPremium)

        Timber.m("isPremium: ${premiumManager.isPremium()}")

        if (_premium.value != isPremium) _premium.value = isPremium

        connecting = false
        if (needsRestore) {
            queryProductDetails()
                .z(AndroidSchedulers.mainThread())
                .s(Schedulers.c())
                .u(3L)
                .w(NoOpListConsumer, NoOpErrorConsumer)
        }
    }

    private object NoOpListConsumer : Consumer<List<ProductDetails>?> {
        override fun accept(t: List<ProductDetails>?) {}
    }

    private fun querySubPurchases(): Observable<List<Purchase>> {
        Timber.h("querySubPurchases")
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
                    emitter.b(Exception("onBillingSetupFinished error with code: ${billingResult.responseCode}"))
                }
            }
        }
    }

    private val PurchasesFetcher = Function<List<ProductDetails>, ObservableSource<List<Purchase>>> {
        Observable.B(queryInAppPurchases(), querySubPurchases(), ListMerger).u(3L)
    }

    private val ErrorLogger = Consumer<Throwable> {
        Timber.c(it)
        connecting = false
    }

    private fun acknowledgePurchase(purchase: Purchase?) {
        if (purchase != null && !purchase.e()) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.c())
                .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchase.b()
                }
            }
        }
    }

    private fun startConnection(): Observable<Boolean> =
        Observable.create { emitter ->
            Timber.h("startConnection")
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Timber.h("onBillingSetupFinished, result = ${billingResult.responseCode}")
                    if (emitter.isDisposed) return
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(true)
                        emitter.onComplete()
                    } else {
                        emitter.b(Exception("onBillingSetupFinished error with code: ${billingResult.responseCode}"))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Timber.h("onBillingServiceDisconnected")
                    if (emitter.isDisposed) return
                    emitter.b(Exception("Service disconnected!"))
                }
            })
        }

    private fun queryProductDetails(): Observable<List<ProductDetails>> =
        Observable.create { emitter ->
            Timber.h("queryProductDetails: $mainSku, $subSku")

            val productsList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .b(mainSku)
                    .c(
                        if (mainSku.contains("onetime", ignoreCase = true)) BillingClient.ProductType.INAPP
                        else BillingClient.ProductType.SUBS
                    )
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .b(subSku)
                    .c(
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
                    Timber.m("queryProductDetailsAsync: $productDetailsList")
                    productDetailsListFlow.value = productDetailsList
                    if (productDetailsList.any { it.b() == mainSku }) {
                        needsRestore = false
                    }
                    emitter.onNext(productDetailsList)
                    emitter.onComplete()
                } else {
                    emitter.b(Exception("onBillingSetupFinished error with code: ${billingResult.responseCode}"))
                }
            }
        }

    private object NoOpErrorConsumer : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {}
    }

    fun findMainProductDetails(productDetailsList: List<ProductDetails>): ProductDetails? =
        productDetailsList.firstOrNull { it.b() == mainSku }

    fun findSubProductDetails(productDetailsList: List<ProductDetails>): ProductDetails? =
        productDetailsList.firstOrNull { it.b() == subSku }

    fun getFreeTrialDays(productDetailsList: List<ProductDetails>): Int {
        for (productDetails in productDetailsList) {
            val offerDetails = productDetails.subscriptionOfferDetails
            val offer = offerDetails?.firstOrNull()

            val pricingPhase = offer?.pricingPhases?.pricingPhaseList ?: emptyList()

            for (phase in pricingPhase) {
                Timber.m("pricingPhase: ${phase.priceAmountMicros}    ${phase.billingPeriod}")

                if (phase.priceAmountMicros == 0L) {
                    val days = parsePeriodDays(phase.billingPeriod)
                    if (days > 0) return days
                }
            }
        }
        return 0
    }

    fun parsePeriodDays(period: String): Int {
        return try {
            val p = Period.parse(period)
            p.years * 365 + p.months * 30 + p.days
        } catch (e: Exception) {
            0
        }
    }

    fun isReady() = billingClient.isReady || connecting

    fun connect() {
        if (connecting) {
            Timber.h("is Connecting already!")
            return
        }

        connecting = true
        startConnection()
            .u(3L)
            .k(PurchasesRetryMapper)
            .k(PurchasesFetcher)
            .z(AndroidSchedulers.mainThread())
            .s(Schedulers.c())
            .w(PurchaseStateHandler, ErrorLogger)
    }
}
