/*
 * Shows the device's video files in a grid and reloads them on swipe-to-refresh; a banner ad is
 * shown once the list has items. onCreate sets the layout, toolbar and banner, then gets the view
 * model and observes it, and finally builds the recycler, which starts the first load. Results
 * come back through the view model's LiveData into updateVideoList. That method fills the adapter,
 * switches between the empty view and the list, and stops the refresh spinner.
 */
package com.jalrito.videocutter

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.media.SdCardAccessHelper
import app.res.FileListViewModel
import app.res.StringResources
import ads.BannerAdController
import binding.ActivityVideoBinding
import com.jalrito.utilscommon.BaseActivity
import com.jalrito.videocutter.view.RecyclerViewVideoAdapter
import java.io.File

class VideoActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityVideoBinding
    private lateinit var viewModel: FileListViewModel
    private lateinit var storageHelper: SdCardAccessHelper
    /**
     * This is nullable, so onDestroy calls destroy only if the controller was created.
     */
    private var bannerAd: BannerAdController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityVideoBinding.inflate(layoutInflater)
        storageHelper = SdCardAccessHelper(this)

        setContentView(viewBinding.root)
        setupToolbar(getString(StringResources.app_name))
        if (toolbar != null && supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)        // hiện nút quay lại
            supportActionBar!!.elevation = 4f
        }

        bannerAd = BannerAdController(this, viewBinding.adContainer)

        viewModel = ViewModelProvider(this).get(FileListViewModel::class.java)
        // The observer is registered during onCreate, but LiveData delivers to it only once the
        // activity is started. By then setupRecycler has set the adapter that updateVideoList
        // casts.
        observeViewModel()

        setupRecycler()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed() // quay lại
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupRecycler() {
        // The grid uses two columns in portrait and four in landscape; the count is fixed when the
        // activity is created.
        var spanCount = 2
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 4
        }

        // Swipe để refresh
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            loadVideos()
        }

        // Recycler
        viewBinding.recyclerView.adapter = RecyclerViewVideoAdapter(this@VideoActivity)
        viewBinding.recyclerView.setHasFixedSize(false)
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)

        // Load lần đầu
        loadVideos()
    }

    private fun observeViewModel() {
        viewModel.videoFiles.observe(this) { files ->
            updateVideoList(files)
        }
    }

    private fun loadVideos() {
        viewModel.loadVideoFiles()
    }

    private fun updateVideoList(files: List<app.model.VideoItem>?) {
        // A null list leaves the adapter and the visibility of both views unchanged.
        files?.let {
            (viewBinding.recyclerView.adapter as RecyclerViewVideoAdapter).setItems(files)
        }

        when {
            files == null -> Unit
            files.isEmpty() -> {
                viewBinding.emptyView.visibility = View.VISIBLE
                viewBinding.recyclerView.visibility = View.GONE
            }
            else -> {
                viewBinding.emptyView.visibility = View.GONE
                // This is called again on every non-empty update, not just the first.
                bannerAd?.show()
                viewBinding.recyclerView.visibility = View.VISIBLE
            }
        }

        // This runs for every result, null included, so a refresh never leaves the spinner on.
        viewBinding.swipeRefreshLayout.isRefreshing = false
    }

    fun checkFolderAccess(folderPath: String) {
        // The callback's folderPath shadows the method parameter. Only a granted result gives
        // feedback, a "try again" toast; a denied result does nothing.
        storageHelper.checkFolderAccess(File(folderPath), object : SdCardAccessHelper.AccessCallback {
            override fun onGranted(folderPath: String) {
                Toast.makeText(applicationContext, StringResources.try_again, Toast.LENGTH_LONG).show()
            }

            override fun onDenied(folderPath: String) {
            }
        })
    }
}
