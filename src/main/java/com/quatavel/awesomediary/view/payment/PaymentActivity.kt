/*
 * Shows products as a horizontal card row and the chosen product's SPU options as a list below,
 * fed by PaymentViewModel LiveData. Observers refill the adapters' backing lists in place: a
 * products update checks the first product, the checked product id refills the SPU list, and
 * tapping an SPU records its id and shows its price. Server availability swaps the content for an
 * error image. Pull-to-refresh refetches the products.
 */
package com.quatavel.awesomediary.view.payment

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.ActivityPaymentBinding
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.view.BaseActivity
import kotlin.math.min

class PaymentActivity : BaseActivity() {
  private lateinit var binding: ActivityPaymentBinding
  /**
   * Built lazily, so the provider runs only once the activity is in onCreate or later.
   */
  private val viewModel by lazy {
    ViewModelProvider(
      this, PaymentViewModelFactory()
    ).get(PaymentViewModel::class.java)
  }

  companion object {
    fun launch(activity: AppCompatActivity) {
      activity.startActivity(Intent(activity, PaymentActivity::class.java))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityPaymentBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // status: initializing
    binding.swiperRefresh.isRefreshing = true

    // init product list
    val productList: MutableList<Product> = mutableListOf()
    // The adapter keeps this same list instance, so the observers below change its contents and
    // then notify the adapter instead of replacing the list.
    val productAdapter = ProductAdapter(productList)
    binding.productRecyclerView.apply {
      adapter = productAdapter
      layoutManager = LinearLayoutManager(this@PaymentActivity).apply {
        orientation = RecyclerView.HORIZONTAL
      }
    }
    productAdapter.registerListener { data, _ ->
      viewModel.setCheckedProductId(data.id)
    }
    // product list animation (scroll a clipped item into view)
    binding.productRecyclerView.applyProductScrollAnimation(productAdapter)
    // view model: observing product information
    viewModel.products.observe(this) { list ->
      val filteredList = list.filter { it.roleId == 18L || it.roleId == 19L }.toMutableList()
      filteredList.forEach { p ->
        if (p.roleId == 19L) {
          p.cardResourceId = R.drawable.ink_bg_blue
        } else if (p.roleId == 18L) {
          p.cardResourceId = R.drawable.ink_bg_purple
        }

        val spuList = p.list.toMutableList()
        if (spuList.size > 1) {
          spuList.sortBy { it.availableDay }
        }
        p.list = spuList
      }
      productList.apply {
        clear()
        addAll(filteredList)
      }
      // With products present, the first one is checked in both the adapter and the view model so
      // the SPU list can follow it. Only the empty case calls notifyDataSetChanged here.
      if (filteredList.isNotEmpty()) {
        val firstProduct = filteredList[0]
        productAdapter.setCheckedProduct(firstProduct)
        viewModel.setCheckedProductId(firstProduct.id)
      } else {
        productAdapter.notifyDataSetChanged()
      }
      // status: initialize done
      binding.swiperRefresh.isRefreshing = false
    }

    // init spu list
    val spuList = mutableListOf<Spu>()
    val spuAdapter = SpuAdapter(spuList)
    val spuLayoutManager = object : LinearLayoutManager(this) {
      override fun canScrollVertically() = false
    }
    binding.spuRecyclerView.apply {
      adapter = spuAdapter
      layoutManager = spuLayoutManager
    }
    // listen product choice
    viewModel.checkedProductId.observe(this) {
      // A null checked id matches no product, so the description and SPU list stay unchanged.
      productList.firstOrNull { product -> it?.let { product.id == it } ?: false }?.let { product ->
        binding.productDescTextView.text = product.description

        spuList.apply {
          clear()
          addAll(product.list)
        }

        if (product.list.isNotEmpty()) {
          spuAdapter.setCheckedSpu(product.list[0])
        }
        spuAdapter.notifyDataSetChanged()
      }
    }
    spuAdapter.registerListener {
      viewModel.setCheckedSpuId(it.id)
      binding.totalPriceTextView.text = it.price
    }

    // check service availability
    viewModel.isServerAvailable.observe(this) {
      if (it) {
        binding.paymentDetailWrapper.visibility = View.VISIBLE
        binding.bodyWrapper.visibility = View.VISIBLE
        binding.errorImageView.visibility = View.GONE
      } else {
        // The spinner is cleared here too, because the products observer that normally clears it
        // may not run when the server is down.
        binding.swiperRefresh.isRefreshing = false

        binding.paymentDetailWrapper.visibility = View.GONE
        binding.bodyWrapper.visibility = View.GONE
        binding.errorImageView.visibility = View.VISIBLE
      }
    }

    binding.payBtn.setOnClickListener {
      viewModel.purchase(this)
    }
    binding.swiperRefresh.setOnRefreshListener {
      viewModel.fetchProductsInformation()
    }
  }

  /**
   * On each product card tap, measures how far the card overflows the window and animates a
   * horizontal scroll by that amount.
   */
  private fun RecyclerView.applyProductScrollAnimation(productAdapter: ProductAdapter) {
    productAdapter.registerListener { _, targetView ->
      kotlin.with(targetView) {
        val locationOnWindow = IntArray(2)
        getLocationInWindow(locationOnWindow)

        val windowWidth = DeviceDimensionUtil.windowWidth

        val recyclerViewScrollRange = this@applyProductScrollAnimation.computeHorizontalScrollRange()
        val maxScrollX = recyclerViewScrollRange - this@applyProductScrollAnimation.width

        var xOnWindow = locationOnWindow[0]
        val right = xOnWindow + width

        // a negative offset (clipped at the left edge) is kept as is
        if (xOnWindow >= 0) {
          // With windowWidth 1080, a card at x 900 and width 300 has right 1200, so the offset is
          // 120. A card fully inside gives 0, and x -50 scrolls left by 50.
          xOnWindow = if (right > windowWidth) right - windowWidth else 0
        }

        if (xOnWindow != 0) {
          val scrollX = this@applyProductScrollAnimation.scrollX
          // Capped at the scroll range minus the visible width, so the row is not pushed past its
          // end.
          val targetX = min(scrollX + xOnWindow, maxScrollX)

          ValueAnimator.ofInt(scrollX, targetX).apply {
            duration = 128
            interpolator = LinearInterpolator()
            // The animator gives absolute positions, and lastValue turns them into deltas for
            // scrollBy, so values 0, 40 and 120 become steps of 40 and 80.
            var lastValue = scrollX
            addUpdateListener {
              val value = it.animatedValue as Int
              this@applyProductScrollAnimation.scrollBy(value - lastValue, 0)
              lastValue = value
            }
          }.start()
        }
      }
    }
  }
}
