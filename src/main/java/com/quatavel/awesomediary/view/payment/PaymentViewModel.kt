/*
 * Loads a product list from the server on creation and runs an Alipay purchase for the chosen
 * product and SPU. The UI observes products, checkedProductId and isServerAvailable, and pushes
 * the user's choice back through the two setters before calling purchase. purchase creates an
 * order via OrderApi, passes its detail string to the Alipay PayTask on the IO dispatcher, then
 * maps the returned status to a loader state and a toast, cancelling the order on "6001". Both
 * network paths run through launchLifecycleCoroutines, whose catch block reports timeouts and logs
 * other errors.
 */
package com.quatavel.awesomediary.view.payment

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.quatavel.awesomediary.bean.PayResult
import com.quatavel.awesomediary.component.loader.SimpleLoader
import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.mapper.ProductMapper
import com.quatavel.awesomediary.network.OrderApi
import com.quatavel.awesomediary.network.ProductApi
import com.quatavel.awesomediary.pojo.OrderForm
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.NetworkUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.view.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.SocketTimeoutException

class PaymentViewModel : BaseViewModel() {

    /**
     * Product info from server
     */
    private val _products = MutableLiveData<List<Product>>()
    val products: LiveData<List<Product>>
        get() = _products

    /**
     * Button status
     */
    private val _checkedProductId = MutableLiveData<Long>()
    val checkedProductId: LiveData<Long>
        get() = _checkedProductId

    /**
     * Has no public getter and is only read when purchase builds the order form.
     */
    private val _checkedSpuId = MutableLiveData<Long>()

    /**
     * Starts true, so the UI treats the server as reachable until a fetch times out; any later
     * successful fetch sets it back to true.
     */
    private val _isServerAvailable = MutableLiveData(true)
    val isServerAvailable: LiveData<Boolean> = _isServerAvailable

    var loader: SimpleLoader? = null

    /**
     * Products are requested as soon as the view model is created, before any UI asks for them.
     */
    init {
        fetchProductsInformation()
    }

    fun setCheckedProductId(id: Long) {
        _checkedProductId.value = id
    }

    fun setCheckedSpuId(id: Long) {
        _checkedSpuId.value = id
    }

    /**
     * Both setCheckedProductId and setCheckedSpuId must have been called first, because the order
     * form asserts both values are non-null.
     */
    fun purchase(activity: Activity) {
        // Created from the activity passed in; later calls from the same activity reuse that
        // loader, and a re-created activity gets its own.
        if (loader?.getContext() != activity) {
            loader = SimpleLoader(activity)
        }
        // Checked before the coroutine starts, so an offline tap only shows a toast and no loader
        // appears.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.error("请确保当前网络连接正常", Toast.LENGTH_SHORT)
            return
        }
        launchLifecycleCoroutines(
            tryBlock = {
                loader?.setLoadingText("正在生成订单")
                loader?.show()
                val form = OrderForm(
                    productId = _checkedProductId.value!!,
                    spuId = _checkedSpuId.value!!,
                    source = "android",
                    type = "alipay"
                )
                val orderInfo = OrderApi.create(form)
                if (orderInfo != null) {
                    val detail = orderInfo.detail
                    // payV2 blocks until the payment UI returns, so it runs on IO, and every UI
                    // update inside goes back through runOnUiThread.
                    withContext(Dispatchers.IO) {
                        val alipay = PayTask(activity)
                        val result = alipay.payV2(detail, true)

                        val payResult = PayResult(result)
                        val resultStatus = payResult.resultStatus
                        // "9000" is treated as success, "6001" cancels the server-side order, and
                        // any other status, including an empty one, shows a generic failure.
                        when (resultStatus) {
                            "9000" -> {
                                activity.runOnUiThread {
                                    loader?.success()
                                    ToastUtil.success("付款成功", Toast.LENGTH_SHORT)
                                }
                            }
                            "6001" -> {
                                LogUtil.d("Quatavel", "取消订单:$orderInfo")
                                withContext(Dispatchers.Main) {
                                    OrderApi.cancel(orderInfo.orderId!!)
                                }
                                activity.runOnUiThread {
                                    loader?.error()
                                    ToastUtil.error("您未完成付款", Toast.LENGTH_SHORT)
                                }
                            }

                            else -> {
                                activity.runOnUiThread {
                                    loader?.error()
                                    ToastUtil.error("付款失败", Toast.LENGTH_SHORT)
                                }
                            }
                        }
                    }
                } else {
                    // A null order from OrderApi.create puts the loader in its error state without
                    // showing a toast.
                    loader?.error()
                }
            },
            catchBlock = { e ->
                loader?.error()
                if (e is SocketTimeoutException) {
                    ToastUtil.error("无法连接服务器....", Toast.LENGTH_SHORT)
                } else if (e is InternalServerException) {
                    LogUtil.d("Quatavel", "Response error:${e.error}")
                }
                LogUtil.d("Quatavel", e.toString())
            }
        )
    }

    fun fetchProductsInformation() {
        // Only the first page of 20 products is requested; later pages are never fetched.
        launchLifecycleCoroutines({
            val productInfo = ProductApi.query(
                current = 1,
                size = 20
            )
            _isServerAvailable.value = true
            // A null response keeps whatever product list was already published.
            if (productInfo != null) {
                _products.value = ProductMapper.toEntities(productInfo.list)
            }
            LogUtil.d("Quatavel", "Fetch product success")
        }, { e ->
            if (e is SocketTimeoutException) {
                ToastUtil.error("无法连接服务器....", Toast.LENGTH_SHORT)
                _isServerAvailable.value = false
            }
            LogUtil.d("Quatavel", e.toString())
        })
    }
}
