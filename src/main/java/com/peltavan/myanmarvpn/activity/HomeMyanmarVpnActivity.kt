/*
 * Drives an activity screen that shows the chosen server's flag, country, ping and speed, the
 * remaining session time, live transfer rates and totals, and the connection status. Taps are
 * handed to listener classes. The server card is drawn in onCreate and again in onResume, where a
 * server held in AppState takes precedence. Live values arrive as local broadcasts with the action
 * "connectionState", handled by a receiver that exists only between onResume and onPause, and
 * status names from it or from OpenVPNService.status pass through handleVpnState to setStatusText.
 * An AppLovin MAX interstitial is preloaded; when it is dismissed, ConnectionMyanmarVpnActivity
 * starts with the current server and another ad is requested.
 */
package com.peltavan.myanmarvpn.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.bumptech.glide.Glide
import com.peltavan.myanmarvpn.R

import de.blinkt.openvpn.core.OpenVPNService

import database.DatabaseHelper
import model.VpnServer
import config.AppState

import app.listeners.DisclaimerAcceptListener
import app.listeners.HomeDialogClickListener
import app.listeners.HomeMenuClickListener
import app.listeners.HomeRateClickListener
import app.listeners.HomeShareClickListener

import ads.BannerAdHelper
import ads.NativeAdHolder
import app.servers.NativeAdListener

import java.text.DecimalFormat
import java.util.Locale

/**
 * Holds view references and dialogs for the screen; the lateinit views are bound in onCreate, so
 * onResume and the receiver depend on onCreate having run first, or they throw on first access.
 */
class HomeMyanmarVpnActivity : AppCompatActivity() {

    @JvmField var drawerLayout: DrawerLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null

    private lateinit var txtStatus: TextView
    private lateinit var txtTime: TextView
    private lateinit var downloadSpeed: TextView
    private lateinit var uploadSpeed: TextView
    private lateinit var ivContoryFlag: ImageView
    private lateinit var txtCountry: TextView
    private lateinit var txtPing: TextView
    private lateinit var txtSpeed: TextView
    private lateinit var txtTotalDownload: TextView
    private lateinit var txtTotalUpload: TextView
    private lateinit var ivConnect: ImageView
    private lateinit var contoryContainer: CardView
    private lateinit var rewardTimeContainer: CardView

    private lateinit var dbHelper: DatabaseHelper
    /**
     * The server shown on the card and the one passed to ConnectionMyanmarVpnActivity when the
     * interstitial closes; it is public, so other classes can read or set it.
     */
    lateinit var server: VpnServer


    //Menu
    private lateinit var llRefreshServer : LinearLayout
    private lateinit var llCopyRight : LinearLayout
    private lateinit var llPrivacy : LinearLayout
    private lateinit var llRateUS : LinearLayout
    private lateinit var llShare : LinearLayout
    private lateinit var llMoreApps : LinearLayout

    @JvmField var interstitialAd: MaxInterstitialAd? = null
    @JvmField var exitDialog: AlertDialog? = null
    /**
     * Built in onCreate so that neither the back key nor an outside touch dismisses it; whatever
     * shows it must also dismiss it.
     */
    private var adsDialog : AlertDialog? = null
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_myanmarvpn)

        //Toolbar Menu
        drawerLayout = findViewById(R.id.drawer)
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout)
        drawerLayout!!.addDrawerListener(drawerToggle!!)
        // Posted to the drawer's message queue, so syncState runs after the view is attached and
        // laid out rather than partway through onCreate.
        drawerLayout!!.post { drawerToggle!!.syncState() }
        val ivMenu: ImageView? = findViewById(R.id.ivMenu)
        // ivMenu is force-unwrapped, so the layout must contain R.id.ivMenu or onCreate throws.
        ivMenu!!.setOnClickListener(HomeDialogClickListener(this,0))


        //Exit Dialog
        val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        val builder = AlertDialog.Builder(this)
        val customLayout: View = layoutInflater.inflate(R.layout.exit_alert_dialog_myanmarvpn_layout, null)
        builder.setView(customLayout)
        builder.setCancelable(true)
        // The holder keeps context, container and loader together, so the loader and its
        // NativeAdListener target the exit dialog's nativeAdContainer.
        val nativeAdHolder: NativeAdHolder = NativeAdHolder()
        val layoutNativeAd = customLayout.findViewById<FrameLayout>(R.id.nativeAdContainer)
        nativeAdHolder.context = this
        nativeAdHolder.container = layoutNativeAd
        val builder1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        builder1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        // When the unit id is empty, no loader is created and nativeAdContainer keeps its inflated
        // content.
        if(AppState.instance.nativeAdUnitId != "") {
            // The cast needs the holder's context to be an Activity, which holds because it was
            // set to this just above.
            nativeAdHolder.loader = MaxNativeAdLoader(AppState.instance.nativeAdUnitId, nativeAdHolder.context as Activity)
            nativeAdHolder.loader!!.setNativeAdListener(NativeAdListener(nativeAdHolder.container))
            nativeAdHolder.loader!!.loadAd()
        }
        val ratingBar  = customLayout.findViewById<TextView>(R.id.tvRateUs)

        val exit = customLayout.findViewById<TextView>(R.id.tvExit)
        ratingBar.setOnClickListener(HomeMenuClickListener(this,3))
        exit.setOnClickListener(HomeDialogClickListener(this,3))

        // Created once and reused on every back press, so ad content loaded into it stays between
        // showings.
        exitDialog = builder.create()
        exitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //Loading Dialog
        val adsBuilder = AlertDialog.Builder(this)
        val loadingDialogView: View = layoutInflater.inflate(R.layout.showing_ads_myanmarvpn_layout, null)
        adsBuilder.setView(loadingDialogView)
        adsDialog = adsBuilder.create()
        adsDialog!!.setCancelable(false)
        adsDialog!!.setCanceledOnTouchOutside(false)
        adsDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adsDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        adsDialog!!.window!!.setGravity(Gravity.CENTER)


        //About Dialog

        val sharedPreference =  getSharedPreferences("Disclaimer",Context.MODE_PRIVATE)
        // The Boolean defaults to false, so on a fresh install the about dialog appears; it keeps
        // appearing on each onCreate until true is stored under isDone in the Disclaimer
        // preferences.
        val isDisclaimerDone = sharedPreference.getBoolean("isDone",false)

        if(!isDisclaimerDone){
            showAboutDialog()

        }


        llRefreshServer = findViewById(R.id.llRefreshServer)
        llCopyRight = findViewById(R.id.llCopyRight)
        llPrivacy = findViewById(R.id.llPrivacy)
        llRateUS = findViewById(R.id.llRateUS)
        llShare = findViewById(R.id.llShare)
        llMoreApps = findViewById(R.id.llMoreApps)


        // getInstance may return null; the !! turns that into an exception during onCreate.
        dbHelper = DatabaseHelper.getInstance(this)!!

        txtStatus = findViewById(R.id.txtStatus)
        txtTime = findViewById(R.id.txtTime)
        downloadSpeed = findViewById(R.id.downloadSpeed)
        uploadSpeed = findViewById(R.id.uploadSpeed)
        txtTotalDownload = findViewById(R.id.txtTotalDownload)
        txtTotalUpload = findViewById(R.id.txtTotalUpload)
        ivContoryFlag = findViewById(R.id.ivContoryFlag)
        txtCountry = findViewById(R.id.txtCountry)
        txtPing = findViewById(R.id.txtPing)
        txtSpeed = findViewById(R.id.txtSpeed)
        ivConnect = findViewById(R.id.ivConnect)
        contoryContainer = findViewById(R.id.contoryContainer)
        rewardTimeContainer = findViewById(R.id.rewardTimeContainer)

        llRefreshServer.setOnClickListener(HomeShareClickListener(this,0))
        llCopyRight.setOnClickListener(HomeRateClickListener(this,0))
        llPrivacy.setOnClickListener(HomeMenuClickListener(this,1))
        llMoreApps.setOnClickListener(HomeDialogClickListener(this,1))
        llShare.setOnClickListener(HomeShareClickListener(this,1))
        llRateUS.setOnClickListener(HomeRateClickListener(this,1))
        contoryContainer.setOnClickListener(HomeMenuClickListener(this,2))
        ivConnect.setOnClickListener(HomeDialogClickListener(this,2))
        rewardTimeContainer.setOnClickListener(HomeMenuClickListener(this,0))

        // A server picked elsewhere and held in AppState wins; otherwise the server stored in the
        // database is shown.
        server = AppState.instance.selectedServer ?: dbHelper.server

        // Example: a speed of 1,048,576 gives 1024 KB and exactly 1 MB; the MB label needs more
        // than 1, so the text is "1024 KB/s". A speed of 5,242,880 gives 5120 KB and 5 MB, shown
        // as "5 MB/s".
        val speedInKb: Double = (server.speed / 1024).toDouble() // Speed in KB
        val speedInMb: Double = speedInKb / 1024 // Speed in MB
        val speedInGb: Double = speedInMb / 1024 // Speed in GB

        // The pattern keeps at most two decimals and drops trailing zeros, so 5.0 prints as "5"
        // and 1.256 prints as "1.26".
        val decimalFormatKb = DecimalFormat("###.##")
        val decimalFormatMb = DecimalFormat("###.##")
        val decimalFormatGb = DecimalFormat("###.##")

        val formattedSpeedKb: String = decimalFormatKb.format(speedInKb)
        val formattedSpeedMb: String = decimalFormatMb.format(speedInMb)
        val formattedSpeedGb: String = decimalFormatGb.format(speedInGb)

        var serverSpeed: String = "$formattedSpeedKb KB/s"

        // GB/s is used only above 1 GB and MB/s only above 1 MB; below that KB/s remains.
        if (speedInGb > 1) {
            serverSpeed = "$formattedSpeedGb GB/s" // Speed is above 1 GB
        } else if (speedInMb > 1) {
            serverSpeed = "$formattedSpeedMb MB/s" // Speed is in MB/s
        }


        // countryCode is force-unwrapped, and a null code throws here. It is lowercased with
        // Locale.ROOT so the image name does not change with the device locale.
        Glide.with(this).load(
            "https://flagcdn.com/h120/"
                    + server.countryCode!!.lowercase(Locale.ROOT) + ".png"
        ).into(ivContoryFlag)
        txtCountry.text = server.countryCode + " - " + server.countryName
        txtPing.text = server.ping.toString() + "ms"
        txtSpeed.text = serverSpeed

        BannerAdHelper().loadBanner(this, findViewById<RelativeLayout>(R.id.bannerAdContainer))
        // Requested ahead of the connect button, which shows it once it is ready.
        loadInterstitialAd()

    }

    /**
     * LocalBroadcastManager delivers on the main thread, so this receiver can write to the views
     * directly.
     */
    private val connectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {

            // The state handling sits in its own try, so a failure there does not stop the timer
            // and counters below from updating.
            try {
                handleVpnState(intent.getStringExtra("state"))

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try{
                // Missing extras read as 0, giving "00 : 00 : 00" and zero rates. Example:
                // 3,725,000 ms gives 5 s, 2 min and 1 h, shown as "01 : 02 : 05"; hours are taken
                // modulo 24, so 25 hours reads as 01.
                val mTimeLeftInMillis = intent.getLongExtra("mTimeLeftInMillis", 0)
                val seconds = (mTimeLeftInMillis / 1000).toInt() % 60
                val minutes = (mTimeLeftInMillis / (1000 * 60) % 60).toInt()
                val hours = (mTimeLeftInMillis / (1000 * 60 * 60) % 24).toInt()
                val timeLeftFormatted = "${formatTimeUnit(hours)} : ${formatTimeUnit(minutes)} : ${formatTimeUnit(seconds)}"
                txtTime.text = timeLeftFormatted


                // Update the download and upload speed views with the retrieved data
                val downloadSpeedValue = intent.getLongExtra("in", 0)
                val uploadSpeedValue = intent.getLongExtra("out", 0)
                val totalDown = intent.getLongExtra("byteIn", 0)
                val totalUp = intent.getLongExtra("byteOut", 0)
                // Rates are halved before formatting; an "in" extra of 300,000 becomes 150,000
                // bytes, which setDownloadSpeed formats as 1.2 with the megabit string.
                setDownloadSpeed(downloadSpeedValue / 2,resources)
                setUploadSpeed(uploadSpeedValue / 2,resources)
                setTotalDownload(totalDown,resources)
                setTotalUpload(totalUp,resources)

                // This re-applies the last state held in OpenVPNService.status after the counters are
                // updated.
                handleVpnState(OpenVPNService.status)

            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Pads values below 10 to two characters, so 7 becomes "07" and 12 stays "12".
     */
    fun formatTimeUnit(unit: Int): String {
        return if (unit < 10) "0$unit" else "$unit"
    }

    @SuppressLint("SetTextI18n")
    private fun handleVpnState(state: String?) {

        when (state) {
            "CONNECTED" -> {
                setStatusText("connected")
            }
            "NONETWORK" -> {
                setStatusText("connect")
            }
            "DISCONNECTED" -> {
                setStatusText("connect")
                // Clearing the status stops later calls with it, from onResume or the
                // receiver, from showing a stale state again.
                OpenVPNService.status = ""
            }
            "WAIT",
            "AUTH",
            "RECONNECTING" -> {
                setStatusText("connecting")
            }
            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTotalDownload(totalDown: Long, resources: Resources) {
        val bits: Long = totalDown * 8


        val units: Array<String?> =
            arrayOf<String?>("byte", "kbyte", "mbyte", "gbyte")
        val unitIdx = Math.max(0, Math.min((Math.log(bits.toDouble()) / Math.log(1000.0)).toInt(), units.size - 1))


        // Counts of 1000^4 bits and above stay at index 3, so the gbyte string can receive values
        // above 1000.
        val speed = (bits / Math.pow(1000.0, unitIdx.toDouble())).toFloat()
        val value = when (unitIdx) {
            0 -> resources.getString(R.string.volume_byte, speed)
            1 -> resources.getString(R.string.volume_kbyte, speed)
            2 -> resources.getString(R.string.volume_mbyte, speed)
            else -> resources.getString(R.string.volume_gbyte, speed)
        }

        txtTotalDownload.text = value

    }
    @SuppressLint("SetTextI18n")
    private fun setTotalUpload(totalUp: Long, resources: Resources) {
        val bits: Long = totalUp * 8


        val units: Array<String?> =
            arrayOf<String?>("byte", "kbyte", "mbyte", "gbyte")
        val unitIdx = Math.max(0, Math.min((Math.log(bits.toDouble()) / Math.log(1000.0)).toInt(), units.size - 1))


        val speed = (bits / Math.pow(1000.0, unitIdx.toDouble())).toFloat()
        val value = when (unitIdx) {
            0 -> resources.getString(R.string.volume_byte, speed)
            1 -> resources.getString(R.string.volume_kbyte, speed)
            2 -> resources.getString(R.string.volume_mbyte, speed)
            else -> resources.getString(R.string.volume_gbyte, speed)
        }

        txtTotalUpload.text = value

    }
    @SuppressLint("SetTextI18n")
    private fun setUploadSpeed(uploadSpeed: Long, resources: Resources) {
        val bits: Long = uploadSpeed * 8


        val units: Array<String?> =
            arrayOf<String?>("bits", "kbits", "mbits", "gbits")
        val unitIdx = Math.max(0, Math.min((Math.log(bits.toDouble()) / Math.log(1000.0)).toInt(), units.size - 1))


        val speed = (bits / Math.pow(1000.0, unitIdx.toDouble())).toFloat()
        val value = when (unitIdx) {
            0 -> resources.getString(R.string.bits_per_second, speed)
            1 -> resources.getString(R.string.kbits_per_second, speed)
            2 -> resources.getString(R.string.mbits_per_second, speed)
            else -> resources.getString(R.string.gbits_per_second, speed)
        }

        this.uploadSpeed.text = value

    }

    @SuppressLint("SetTextI18n")
    private fun setDownloadSpeed(downloadSpeed: Long, resources: Resources) {
        val bits: Long = downloadSpeed * 8


        val units: Array<String?> =
            arrayOf<String?>("bits", "kbits", "mbits", "gbits")
        val unitIdx = Math.max(0, Math.min((Math.log(bits.toDouble()) / Math.log(1000.0)).toInt(), units.size - 1))


        val speed = (bits / Math.pow(1000.0, unitIdx.toDouble())).toFloat()
        val value = when (unitIdx) {
            0 -> resources.getString(R.string.bits_per_second, speed)
            1 -> resources.getString(R.string.kbits_per_second, speed)
            2 -> resources.getString(R.string.mbits_per_second, speed)
            else -> resources.getString(R.string.gbits_per_second, speed)
        }
        this.downloadSpeed.text = value

    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()

        server = AppState.instance.selectedServer ?: server


        val speedInKb: Double = (server.speed / 1024).toDouble() // Speed in KB
        val speedInMb: Double = speedInKb / 1024 // Speed in MB
        val speedInGb: Double = speedInMb / 1024 // Speed in GB

        val decimalFormatKb = DecimalFormat("###.##")
        val decimalFormatMb = DecimalFormat("###.##")
        val decimalFormatGb = DecimalFormat("###.##")

        val formattedSpeedKb: String = decimalFormatKb.format(speedInKb)
        val formattedSpeedMb: String = decimalFormatMb.format(speedInMb)
        val formattedSpeedGb: String = decimalFormatGb.format(speedInGb)

        var serverSpeed: String = "$formattedSpeedKb KB/s"

        if (speedInGb > 1) {
            serverSpeed = "$formattedSpeedGb GB/s" // Speed is above 1 GB
        } else if (speedInMb > 1) {
            serverSpeed = "$formattedSpeedMb MB/s" // Speed is in MB/s
        }

        Glide.with(this).load(
            "https://flagcdn.com/h120/"
                    + server.countryCode!!.lowercase(Locale.ROOT) + ".png"
        ).into(ivContoryFlag)
        txtCountry.text = server.countryCode + " - " + server.countryName
        txtPing.text = server.ping.toString() + "ms"
        txtSpeed.text = serverSpeed


        // Paired with the unregister in onPause, so each resume adds exactly one registration that
        // the next pause removes.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver, IntentFilter("connectionState")
        )

        // With no saved value, the timer shows the 3,600,000 ms default, "01 : 00 : 00", until the
        // first broadcast replaces it.
        val sharedPreferences = getSharedPreferences("Time", MODE_PRIVATE)
        val time = 3600000
        val time2 = sharedPreferences.getLong("mTimeLeftInMillis", time.toLong())

        val seconds = (time2 / 1000).toInt() % 60
        val minutes = (time2 / (1000 * 60) % 60).toInt()
        val hours = (time2 / (1000 * 60 * 60) % 24).toInt()
        val timeLeftFormatted = "${formatTimeUnit(hours)} : ${formatTimeUnit(minutes)} : ${formatTimeUnit(seconds)}"
        txtTime.text = timeLeftFormatted

        // Applies the last known state at once instead of waiting for the next broadcast.
        handleVpnState(OpenVPNService.status)

        // Runs after handleVpnState, so unless getStatus reports CONNECTED, the rate, total and
        // status fields are reset to "--", replacing any status text just set.
        when(OpenVPNService.getStatus()){
            "CONNECTED" -> {

            }
            else ->{
                downloadSpeed.text = "--"
                txtTotalDownload.text = "--"
                uploadSpeed.text = "--"
                txtTotalUpload.text = "--"
                txtStatus.text = "--"
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setStatusText(state: String) {

        when (state) {
            "authenticationCheck" -> {
                txtStatus.text = "Authentication Checking..."
            }
            "loading" -> {
                txtStatus.text = "Loading Server.."
            }
            "connecting" -> {
                txtStatus.text = "Loading Server.."
            }
            "tryDifferentServer" -> {
                txtStatus.text ="Try Again!!"
            }
            "connected" -> {
                txtStatus.text = "Connected"
            }
            "connect" -> {
                txtStatus.text = "Disconnected!"
            }
            "invalidDevice" -> {
                txtStatus.text = "Invalid Device"
            }

        }


    }

    /**
     * super is not called, so the back key alone does not close the screen; it only opens the exit
     * dialog built in onCreate.
     */
    override fun onBackPressed() {
        exitDialog!!.show()
    }

    /**
     * Each call builds a new MaxInterstitialAd and replaces the field, so any reference held
     * elsewhere to the previous one no longer points at the ad being loaded.
     */
    private fun loadInterstitialAd() {
        try {
            interstitialAd = MaxInterstitialAd(AppState.instance.interstitialAdUnitId, this)
            interstitialAd!!.setListener(object: MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    Log.e("zzzz", "onAdLoaded: " )
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    Log.e("zzzz", "onAdDisplayed: " )
                }

                // Dismissal is what leaves this screen: ConnectionMyanmarVpnActivity starts with
                // the current server under vpnServerItem, and then the next ad is preloaded.
                override fun onAdHidden(ad: MaxAd) {
                    Log.e("zzzz", "onAdHidden: " )
                    val intent = Intent(this@HomeMyanmarVpnActivity, ConnectionMyanmarVpnActivity::class.java)
                    startActivity(intent.putExtra("vpnServerItem", server))
                    loadInterstitialAd()
                }

                override fun onAdClicked(ad: MaxAd) {


                }

                // A failed load requests a new ad at once.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Log.e("zzzz", "onAdLoadFailed: "+ error.message )
                    loadInterstitialAd()
                }

                // A display failure only requests a new ad; nothing on this path starts
                // ConnectionMyanmarVpnActivity.
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    Log.e("zzzz", "onAdDisplayFailed: "+ error.message )
                    loadInterstitialAd()
                }

            })
            interstitialAd!!.loadAd()

        } catch (e: Exception) {

            // Errors during creation or setup are only logged, and no new request is made from
            // this path.
            Log.e("zzzz", "loadMaxInterstitial: "+ e.message )
        }
    }

    @SuppressLint("SetTextI18n")
    public fun showAboutDialog() {
        val builder = AlertDialog.Builder(this)
        val alertView: View =
            layoutInflater.inflate(R.layout.about_alert_dialog_myanmarvpn_layout,null)
        builder.setView(alertView)
        val dialog = builder.create()
        val txtOk = alertView.findViewById<View>(R.id.txtOK) as TextView
        txtOk.setOnClickListener(DisclaimerAcceptListener(this,dialog))
        builder.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.show()
    }


    override fun onPause() {
        // Unregisters before super.onPause, so no broadcast reaches the views while the activity
        // is in the background; onResume registers the receiver again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver)
        super.onPause()
    }


    companion object {
        private const val defaultIndex = 0

    }
}
