/*
 * Moves the app's library of movies, shows and play history from one device to another on the same
 * network. With the "msg" extra equal to "service", it loads the database rows into syncData and,
 * once sharing starts, writes them to a JSON cache file. It then advertises a DNS-SD service whose
 * name ends in ":port" and sends that file over one TCP connection, prefixed by its length. In any
 * other mode it discovers such services, downloads the file from the tapped one, parses it back
 * and shows the counts. A click then inserts the rows into the database. The steps share
 * progressDialog, which several of them replace, so it must be assigned before any Runnable below
 * touches it.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.MovieTraData
import com.pelnolor.afusekt.bean.TvTranData
import com.pelnolor.afusekt.bean.VideoDataSyncBean
import com.pelnolor.afusekt.bean.WifiP2pDeviceDiff
import com.pelnolor.afusekt.databinding.ActivityDeviceFindViewBinding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.recyclerviewAdapter.WiFiPeerListAdapter
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SystemTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.random.Random
import kotlin.text.Charsets

/**
 * The nested Runnable classes take an int mode that chooses one of several UI actions. Each is
 * posted with runOnUiThread because the network, file and NSD callbacks run off the main thread.
 */
class DeviceFindView : BaseActivity<ActivityDeviceFindViewBinding>(ActivityDeviceFindViewBinding::inflate) {
    /**
     * This is set by discovery in initData on the client, or by registerService on the server.
     * onDestroy uses it to stop whichever of the two was started, and skips that step while it is
     * still null.
     */
    private var nsdManager: NsdManager? = null
    lateinit var wiFiPeerListAdapter: WiFiPeerListAdapter
    /**
     * This is replaced by showProgressDialog, ServerConnectRunnable and ClickActionHandler.
     * Reading it before the first assignment throws UninitializedPropertyAccessException, so some
     * Runnables check isInitialized first.
     */
    lateinit var progressDialog: AlertDialog
    /**
     * An entry is added on every onServiceFound. onServiceLost only logs, so entries stay, and the
     * whole list is resubmitted to the adapter each time.
     */
    val foundServices = ArrayList<NsdServiceInfo>()
    /**
     * This holds the single client accepted in service mode. initializeServerSocket accepts only
     * while it is null, and onDestroy closes it.
     */
    private var clientSocket: Socket? = null
    private val TAG = "DeviceFindView"
    /**
     * This stays an empty bean until the coroutine in initData fills it. The start button's
     * listener is attached only after that assignment.
     */
    private var syncData = VideoDataSyncBean()
    /**
     * A missing extra becomes the string "null" through toString(), so only the exact value
     * "service" selects the sharing role.
     */
    private var mode = ""
    private var remoteHost = ""
    private var cachePath = ""

    override fun initData() {
        // connectToServer builds the same path, so both roles use one file name in their own cache
        // directory, and onDestroy deletes it.
        cachePath = NameTools.getCacheDirectory(this) + File.separator + "AfuseKt.json"
        binding.toolBar.setNavigationOnClickListener(DeviceFindClickListener(this, 1))
        mode = intent.getStringExtra("msg").toString()

        if (mode == "service") {
            binding.devices.visibility = View.GONE
            binding.dataCard.visibility = View.VISIBLE
            // The three tables are read one after another on IO. The labels and the start listener
            // are then set back on the main thread, where lifecycleScope resumes.
            lifecycleScope.launch {
                // Movies and episodes are sent as their transfer beans, which carry only part of
                // each row.
                var movies = withContext(Dispatchers.IO) {
                    // filterNotNull drops null rows before mapping, so a null row adds nothing to
                    // the counts or to the file.
                    AppDatabase.getDatabase(applicationContext).getMovieDataDao().movieItemList().filterNotNull().map {
                        MovieTraData(
                            it.id, it.videoId, it.sourceFiles, it.sourceType, it.sourceId, it.voteAverage,
                            it.videoName, it.posterPath, it.backdropPath, it.collectionId,
                            it.collectionPosterPath, it.collectionName, it.categories, it.collection,
                            it.path, it.show, it.date ?: 0L, it.see, it.finish
                        )
                    }
                }

                val tvData = withContext(Dispatchers.IO) {
                    AppDatabase.getDatabase(applicationContext).getTvDataDao().tvItemList().filterNotNull().map {
                        TvTranData(
                            it.id, it.sourceFiles, it.firstAirDate, it.sourceType, it.sourceId,
                            it.posterPath, it.backdropPath, it.tvID, it.tvName, it.genreIds,
                            it.voteAverage, it.tvEpisodeName, it.collection, it.progress,
                            it.progressTotal, it.path, it.show, it.date ?: 0L, it.see, it.finish
                        )
                    }
                }

                val history = withContext(Dispatchers.IO) {
                    AppDatabase.getDatabase(applicationContext).getPlayHistoryDao().getAll().filterNotNull()
                }
                // Arguments go in the order shows, movies, history. saveDataToFile writes the
                // arrays in that same order.
                syncData = VideoDataSyncBean(tvData, movies, history)
                binding.historyNumber.text = history.size.toString()
                binding.movieNumber.text = movies.size.toString()
                binding.tvNumber.text = tvData.size.toString()
                binding.start.setOnClickListener(DeviceFindClickListener(this@DeviceFindView, 0))
            }
        } else {
            nsdManager = getSystemService(Context.NSD_SERVICE) as NsdManager?
            nsdManager?.discoverServices("_http._tcp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener)
            val diffDeviceList = WifiP2pDeviceDiff()
            val servers = SystemTool.createGenericDiffCallback(diffDeviceList)
            wiFiPeerListAdapter = WiFiPeerListAdapter(servers) {
                //获取远端服务器的ip地址和端口号，然后跳转去socket连接方法
                val config = it.serviceName
                // The server names its service "name:port". For example, "phone:5123" splits into
                // host "phone", which InetAddress.getByName must resolve, and port 5123. If the
                // part after the colon is not numeric, toInt throws.
                if (config.contains(":")) {
                    remoteHost = config.split(":")[0]
                    val remotePort = config.split(":")[1].toInt()
                    // The blocking socket work runs on Default in its own scope, not tied to the
                    // activity lifecycle.
                    CoroutineScope(Dispatchers.Default).launch {
                        connectToServer(remoteHost, remotePort)
                    }
                } else {
                    Toast.makeText(applicationContext, getString(R.string.connect_fail), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            binding.devices.layoutManager = LinearLayoutManager(this)
            binding.devices.adapter = wiFiPeerListAdapter
        }
    }

    override fun onDestroy() {
        //删除缓存文件
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(cachePath)
            if (file.exists()) {
                file.delete()
            }
        }
        //关闭socket
        if (mode == "service") clientSocket?.close()
        //关闭nsd
        nsdManager?.apply {
            try {
                // Only the step matching the mode is undone. NsdManager throws
                // IllegalArgumentException for a listener it does not know, and the catch absorbs
                // that, for example when discovery already stopped after a failure.
                if (mode == "service") this.unregisterService(registrationListener)
                else this.stopServiceDiscovery(discoveryListener)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }

    private val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            Log.e(TAG, "Discovery failed: Error code:$errorCode")
            // After a failed start the listener is handed back to stopServiceDiscovery. Any
            // exception that call throws is not caught here.
            nsdManager?.stopServiceDiscovery(this)
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            Log.e(TAG, "Discovery failed: Error code:$errorCode")
            nsdManager?.stopServiceDiscovery(this)
        }

        override fun onDiscoveryStarted(regType: String) {
            Log.d(TAG, "Service discovery started")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            foundServices.add(service)
            // Mode 2 resubmits foundServices and redraws the list on the UI thread.
            runOnUiThread(DeviceFindRunnable(this@DeviceFindView, 2))
        }

        override fun onServiceLost(service: NsdServiceInfo) {
            Log.e(TAG, "service lost: $service")
        }

        override fun onDiscoveryStopped(serviceType: String) {
            Log.i(TAG, "Discovery stopped: $serviceType")
        }
    }

    private val registrationListener = object : NsdManager.RegistrationListener {
        // 当服务注册请求发送给 NSD 服务时调用。使用此回调方法可通知用户操作是否成功。
        override fun onServiceRegistered(info: NsdServiceInfo) {
            val serviceName = info.serviceName
            // Mode 1 shows the registered name as a toast. Per the comment in registerService, NSD
            // may have changed that name to resolve a conflict.
            runOnUiThread(ServerConnectRunnable(this@DeviceFindView, serviceName, 1))
        }

        override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
        override fun onServiceUnregistered(arg0: NsdServiceInfo) {}
        override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            // Mode 3 shows the fail_notice toast. Nothing else is undone.
            runOnUiThread(DeviceFindRunnable(this@DeviceFindView, 3))
        }
    }

    /**
     * Kotlin 通过NSD（Network Service Discovery）类来进行服务“广播”，一般也叫服务注册
     * 通过NsdServiceInfo对象保存需要注册的服务信息
     * 通过NSDManager的registerService方法发布到网络中
     */
    private fun registerService(port: Int, serviceName: String) {
        // Create the NsdServiceInfo object, and populate it.
        val serviceInfo = NsdServiceInfo().apply {
            // The name is subject to change based on conflicts
            // with other services advertised on the same network.
            this.serviceName = "$serviceName:$port"
            // Service type is the string containing the protocol and
            // transport layer for this service. the service type should be
            // the standard protocol type associated with the service.
            this.serviceType = "_http._tcp"
            // This must equal the ServerSocket port bound in startSharing, because clients read
            // the port from the name, not from this field.
            this.port = port
        }
        (getSystemService(Context.NSD_SERVICE) as NsdManager).apply {
            registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener)
            // The manager is stored so that onDestroy can unregister registrationListener.
            nsdManager = this
        }
    }

    /**
     * The protocol reads an 8-byte big-endian length, then raw bytes until the server closes the
     * socket. The length only drives the percentage; the read loop ends at end of stream.
     */
    private suspend fun connectToServer(remoteHost: String, remotePort: Int) {
        var socket: Socket? = null
        var inputStream: InputStream? = null
        val localPath = "${NameTools.getCacheDirectory(this)}${File.separator}AfuseKt.json"

        try {
            val serverAddress: InetAddress = InetAddress.getByName(remoteHost)
            socket = Socket(serverAddress, remotePort)
            inputStream = socket.getInputStream()
            // 下载文件的路径
            val file = File(localPath)
            // Any earlier download at this path is removed before the new one is written.
            if (file.exists()) {
                if (file.delete()) {
                    Log.d("File Operation", "Old file deleted successfully")
                }
            }
            if (file.createNewFile()) {
                Log.d("File Operation", "New file created successfully")
            } else {
                Log.d("File Operation", "New file creation failed")
            }
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            // 读取文件大小
            val fileSize = DataInputStream(inputStream).readLong()
            val outputStream = FileOutputStream(file)
            val buffer = ByteArray(8192)
            var bytesRead: Int
            var bytesCopied: Long = 0

            // Mode 1 creates the dialog if none exists yet, titles it data_backup and makes it
            // determinate before progress arrives.
            runOnUiThread(DeviceFindRunnable(this, 1))
            // 开始写入数据
            bytesRead = inputStream.read(buffer)
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead)
                bytesCopied += bytesRead.toLong()
                // The product is Long before toInt. For example, with fileSize 20000 and reads of
                // 8192, 8192 and 3616 bytes, the progress runs 40, 81 and 100.
                val progress = (bytesCopied * 100 / fileSize).toInt()
                // A Runnable is posted for every chunk. Mode 1 also sets the percent text.
                runOnUiThread(ProgressUpdater(this, progress, 1))
                bytesRead = inputStream.read(buffer)
            }

            outputStream.flush()
            inputStream.close()
            outputStream.close()
            socket.close()

            // Mode 0 replaces the dialog and parses the downloaded file with showCachedData.
            runOnUiThread(ServerConnectRunnable(this, localPath, 0))
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread(FailureRunnable(this, e, 3))

        } finally {
            // These closes also run on the success path, where both objects are already closed.
            // Closing a closed Socket has no effect.
            inputStream?.close()
            socket?.close()
        }
    }

    companion object {
        /**
         * startSharing uses this as the DeviceFindRunnable mode that shows connect_fail.
         */
        const val DEFAULT_VALUE = 0
        /**
         * The dialog is shown on Main, the JSON is streamed to disk on IO, and the dialog is
         * dismissed in finally. A write error is only printed, and the caller then continues as if
         * the file were complete.
         */
        suspend fun saveDataToFile(view: DeviceFindView, data: VideoDataSyncBean, filePath: String) {
            withContext(Dispatchers.Main) {
                showProgressDialog(view)
            }
            withContext(Dispatchers.IO) {
                // 初始化FileOutputStream并将JsonWriter设置为autoClose，确保在try-catch块结束后关闭资源
                try {
                    FileOutputStream(File(filePath)).use { fileOutputStream ->
                        JsonWriter(OutputStreamWriter(fileOutputStream, Charsets.UTF_8)).use { writer ->
                            val total = data.shows.size + data.movies.size + data.history.size
                            var current = 0
                            // Open the object
                            writer.beginObject()
                            // The layout is one object with the keys "shows", "movies" and
                            // "history", each an array of Gson-serialized beans. parseSyncData
                            // reads this layout back.
                            writer.name("shows")
                            writer.beginArray()
                            for (minute in data.shows) {
                                current++
                                updateProgress(view, total, current)
                                // Write each object within the array
                                Gson().toJson(minute, minute.javaClass, writer)
                            }
                            writer.endArray()

                            writer.name("movies")
                            writer.beginArray()
                            for (minute in data.movies) {
                                current++
                                updateProgress(view, total, current)
                                // Write each object within the array
                                Gson().toJson(minute, minute.javaClass, writer)
                            }
                            writer.endArray()

                            writer.name("history")
                            writer.beginArray()
                            for (minute in data.history) {
                                current++
                                updateProgress(view, total, current)
                                // Write each object within the array
                                Gson().toJson(minute, minute.javaClass, writer)
                            }
                            writer.endArray()
                            // Close the object
                            writer.endObject()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The dismiss switches back to Main from within the IO block, so it runs after
                    // the file is closed or the error is printed.
                    withContext(Dispatchers.Main) {
                        view.progressDialog.dismiss()
                    }
                }
            }
        }

        /**
         * This expects the top-level object written by saveDataToFile. Keys may come in any order,
         * and a key that is absent leaves that list at its VideoDataSyncBean default. There is no
         * else branch, so any fourth key makes a later reader call throw, which readLocalCache
         * turns into null.
         */
        fun parseSyncData(view: DeviceFindView, reader: JsonReader): VideoDataSyncBean {
            val videoData = VideoDataSyncBean()
            val tvTranDataList = ArrayList<TvTranData>()
            val movieTraDataList = ArrayList<MovieTraData>()
            val playHistoryDataList = ArrayList<PlayHistoryData>()
            // 开始读取JSON文件
            reader.beginObject()

            // 循环遍历JSON文件中的所有字段
            while (reader.hasNext()) {
                val name = reader.nextName()

                // 根据字段名称将数据存储到相应的列表中
                when (name) {
                    "movies" -> {
                        // 读取数组
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // 读取数组中的对象
                            val movieTraData = Gson().fromJson(
                                reader,
                                TypeToken.get(MovieTraData::class.java)
                            ) as MovieTraData
                            movieTraDataList.add(movieTraData)
                        }
                        videoData.movies = movieTraDataList
                        reader.endArray()
                    }

                    "shows" -> {
                        // 读取数组
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // 读取数组中的对象
                            val tvTranData = Gson().fromJson(
                                reader,
                                TypeToken.get(TvTranData::class.java)
                            ) as TvTranData
                            tvTranDataList.add(tvTranData)
                        }
                        videoData.shows = tvTranDataList
                        reader.endArray()
                    }

                    "history" -> {
                        // 读取数组
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // 读取数组中的对象
                            val playHistoryData = Gson().fromJson(
                                reader,
                                TypeToken.get(PlayHistoryData::class.java)
                            ) as PlayHistoryData
                            playHistoryDataList.add(playHistoryData)
                        }
                        videoData.history = playHistoryDataList
                        reader.endArray()
                    }
                }
            }

            reader.endObject()
            return videoData
        }

        /**
         * This must run on the main thread. It replaces view.progressDialog with a new dialog,
         * titled by mode.
         */
        fun showProgressDialog(view: DeviceFindView) {
            // 定义进度条和进度参数
            val builder = MaterialAlertDialogBuilder(view)
            val inflater = view.layoutInflater
            val dialogLayout: View = inflater.inflate(R.layout.progress_layout, null)
            val indicator = dialogLayout.findViewById<CircularProgressIndicator>(R.id.progressBar)
            val text = dialogLayout.findViewById<TextView>(R.id.progress_value)
            // 显示进度条
            builder.setTitle(if (view.mode == "service") view.getString(R.string.make_backup) else view.getString(R.string.restore))
            builder.setView(dialogLayout)
            // With a null listener, the button only dismisses the dialog. Any work in progress
            // keeps running.
            builder.setNegativeButton(view.getString(R.string.cancel), null)
            // The dialog cannot be closed with back or an outside touch, only with the cancel
            // button or by code.
            builder.setCancelable(false)
            view.progressDialog = builder.create()
            view.progressDialog.show()
        }

        fun updateProgress(view: DeviceFindView, total: Int, current: Int) {
            // This is integer division. It is called once per element, so current is between 1 and
            // total, and total is never 0 here. For example, element 7 of 9 gives 77.
            val progress = (current * 100 / total).toInt()
            view.runOnUiThread(ProgressUpdater(view, progress, 0))
        }
    }


    /**
     * ServerConnectRunnable calls this on Main with a freshly shown dialog. The cache_found toast
     * appears whether or not parsing succeeded, and the restore card is shown only for non-null
     * data.
     */
    suspend fun showCachedData(localPath: String) {
        val indicator = progressDialog.findViewById<CircularProgressIndicator>(R.id.progressBar)
        indicator?.isIndeterminate = true
        progressDialog.setTitle(getString(R.string.reading_data))
        val data = withContext(Dispatchers.IO) { readLocalCache(localPath) }
        Toast.makeText(applicationContext, getString(R.string.cache_found), Toast.LENGTH_LONG)
            .show()
        progressDialog.dismiss()
        if (data != null) {
            binding.dataCard.visibility = View.VISIBLE
            binding.devices.visibility = View.GONE
            binding.historyNumber.text = data.history.size.toString()
            binding.movieNumber.text = data.movies.size.toString()
            binding.tvNumber.text = data.shows.size.toString()
            binding.start.text = getString(R.string.start_restore)
            // The parsed bean is captured by the listener. Nothing is written to the database
            // until the button is pressed.
            binding.start.setOnClickListener (ClickActionHandler(this, data))
        }
        alertDialog?.dismiss()
    }

    /**
     * This returns null when the file is missing or any read or parse step throws. The nested use
     * blocks close the reader and streams in reverse order.
     */
    private suspend fun readLocalCache(localPath: String): VideoDataSyncBean? {
        return withContext(Dispatchers.IO) {
            val file = File(localPath)
            if (file.exists()) {
                try {
                    FileInputStream(file).use { inputStream ->
                        InputStreamReader(inputStream, Charsets.UTF_8).use { streamReader ->
                            JsonReader(streamReader).use { reader ->
                                val videoData = parseSyncData(this@DeviceFindView, reader)
                                videoData
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * This writes the file length as 8 big-endian bytes, then the file in 8 KB chunks. Closing the
     * socket in finally ends the stream, which is what ends the client's read loop.
     */
    private suspend fun handleClientConnection(filePath: String, socket: Socket?) {
        withContext(Dispatchers.IO) {
            try {
                //设定缓冲区，大小为8k
                val buffer = ByteArray(8192)
                var bytesRead: Int
                val file = File(filePath)
                // length() gives 0 for a missing file. The FileInputStream that follows then
                // throws FileNotFoundException, and the catch prints it.
                val fileSize = file.length()
                Log.d("fileSize", fileSize.toString())
                val socketOutput = socket?.getOutputStream()
                // 发送文件大小
                val fileSizeStream = DataOutputStream(socketOutput)
                fileSizeStream.writeLong(fileSize)

                FileInputStream(file).use { inputStream ->
                    bytesRead = inputStream.read(buffer)
                    while (bytesRead != -1) {
                        socketOutput?.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer)
                    }
                }
                socketOutput?.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                socket?.close()
            }
        }
    }

    /**
     * Both paths break, so one client is served at most. An accept or send failure closes the
     * server socket.
     */
    private suspend fun initializeServerSocket(serverSocket: ServerSocket, cachePath: String) {
        while (true) {
            try {
                // accept blocks this IO coroutine until a client connects.
                if (null == clientSocket) clientSocket = serverSocket.accept()
                clientSocket?.keepAlive = true
                handleClientConnection(cachePath, clientSocket)
                break
            } catch (e: Exception) {
                e.printStackTrace()
                serverSocket.close()
                break
            }
        }
    }

    /**
     * The JSON is fully written before anything is advertised, because saveDataToFile suspends
     * until the write ends.
     */
    suspend fun startSharing(serviceName: String) {
        saveDataToFile(this, syncData, cachePath)
        val filePath = cachePath

        try {
            // until is exclusive, so the port falls in 1024..9999.
            val port = Random.nextInt(1024, 10000) // 生成随机端口号(1024-9999)
            registerService(port, serviceName)
            val serverSocket = ServerSocket(port)
            // 创建协程并处理连接
            CoroutineScope(Dispatchers.IO).launch {
                initializeServerSocket(serverSocket, filePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the port cannot be bound, for example because it is in use, a connect_fail toast
            // is shown and the dialog is dismissed.
            runOnUiThread(DeviceFindRunnable(this, DEFAULT_VALUE))
        }
    }

    /**
     * Mode 0, used while saving, turns off indeterminate and sets the bar. Mode 1, used while
     * downloading, sets the bar and the percent text.
     */
    private class ProgressUpdater(private val view: DeviceFindView, private val progress: Int, private val mode: Int) : Runnable {
        override fun run() {
            when (mode) {
                0 -> {
                    view.progressDialog.findViewById<CircularProgressIndicator>(R.id.progressBar)?.isIndeterminate = false
                    view.progressDialog.findViewById<CircularProgressIndicator>(R.id.progressBar)?.progress = progress
                }

                1 -> {
                    view.progressDialog.findViewById<CircularProgressIndicator>(R.id.progressBar)?.progress = progress
                    view.progressDialog.findViewById<TextView>(R.id.progress_value)?.text =progress.toString() + "%"
                }
            }
        }
    }

    private class ServerConnectRunnable(private val view: DeviceFindView, private val message: String, private val mode: Int) : Runnable {
        override fun run() {
            when (mode) {
                0 -> {
                    // This launches on Main because showCachedData suspends while the file is read
                    // on IO.
                    CoroutineScope(Dispatchers.Main).launch {
                        //关闭进度条
                        view.alertDialog!!.dismiss()
                        // The guarded dismiss avoids reading the lateinit before its first
                        // assignment. The new dialog then replaces it.
                        if (view::progressDialog.isInitialized) view.progressDialog.dismiss()
                        // 创建并异步显示云端进度条
                        view.progressDialog = MaterialAlertDialogBuilder(view)
                            // 设置进度条标题
                            .setTitle("正在从云端拉取数据")
                            .setView(R.layout.progress_layout).show()
                        // 调用异步函数读取JSON文件
                        view.showCachedData(message)
                    }
                }
                1 -> Toast.makeText(view.applicationContext, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only mode 3 has an action. Any other mode does nothing.
     */
    private class FailureRunnable(private val view: DeviceFindView, private val e: Exception, private val mode: Int) : Runnable {
        override fun run() {
            when (mode) {
                3 -> {
                    Toast.makeText(view.applicationContext, "${view.getString(R.string.backup_failure)} , error is $e", Toast.LENGTH_LONG).show()
                    if (view::progressDialog.isInitialized) view.progressDialog.dismiss()
                }
            }
        }
    }

    private class DeviceFindRunnable(private val view: DeviceFindView, private val mode: Int) : Runnable {
        override fun run() {
            when (mode) {
                0 -> {
                    Toast.makeText(view.applicationContext, view.getString(R.string.connect_fail), Toast.LENGTH_SHORT).show()
                    // This dismiss has no isInitialized guard, so it relies on the saving dialog
                    // from saveDataToFile having been shown first.
                    view.progressDialog.dismiss()
                }

                1 -> {
                    // A download can start before any dialog exists on the client, so one is
                    // created here.
                    if (!view::progressDialog.isInitialized) showProgressDialog(view)
                    view.progressDialog.setTitle(view.getString(R.string.data_backup))
                    view.progressDialog.findViewById<CircularProgressIndicator>(R.id.progressBar)?.isIndeterminate = false
                }

                2 -> {
                    view.wiFiPeerListAdapter.submitList(view.foundServices)
                    // notifyDataSetChanged redraws every row, even when the adapter received the
                    // same list instance.
                    view.wiFiPeerListAdapter.notifyDataSetChanged()
                }

                3 -> {
                    Toast.makeText(view.applicationContext, R.string.fail_notice, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private class ClickActionHandler(private val view: DeviceFindView, private val data: VideoDataSyncBean ) : View.OnClickListener {
        /**
         * This runs on IO and inserts movies, then shows, then history, and finally reports
         * through PlayListDetailName mode 2. If an insert throws, mode 2 is not reached and the
         * dialog stays open.
         */
        private suspend fun writeDatabase() {
            withContext(Dispatchers.IO) {
                val db = AppDatabase.getDatabase(view.applicationContext)
                // The transfer beans carry only part of each row: title, year, season and episode
                // come back from the file name, as the merge in ClickActionHandler does, and the
                // fields not sent stay empty.
                db.getMovieDataDao().insertMovie(data.movies.toSet().map {
                    MovieData(
                        id = it.id, sourceFiles = it.sourceFiles,
                        fileName = NameTools.extractMovieTitle(it.sourceFiles), sourceType = it.sourceType,
                        sourceId = it.sourceId, videoYear = NameTools.extractYear(it.sourceFiles),
                        videoName = it.videoName, voteAverage = it.voteAverage, videoId = it.videoId,
                        collectionBackdropPath = "", collectionId = it.collectionId,
                        collectionName = it.collectionName, collectionPosterPath = it.collectionPosterPath,
                        posterPath = it.posterPath, categories = it.categories, overview = "",
                        releaseDate = "", backdropPath = it.backdropPath, path = it.path, date = it.date,
                        show = it.show, see = it.see, collection = it.collection, finish = it.finish
                    )
                })
                db.getTvDataDao().insertTv(data.shows.toSet().map {
                    TvData(
                        id = it.id, sourceFiles = it.sourceFiles, fileName = NameTools.cleanTvTitle(it.sourceFiles),
                        sourceType = it.sourceType, sourceId = it.sourceId,
                        videoYear = NameTools.extractYear(it.sourceFiles), tvID = it.tvID, tvName = it.tvName,
                        tvSeason = NameTools.parseSeasonNumber(it.sourceFiles),
                        tvEpisode = NameTools.parseEpisodeNumber(it.sourceFiles), genreIds = it.genreIds,
                        posterPath = it.posterPath, backdropPath = it.backdropPath, overview = "",
                        firstAirDate = it.firstAirDate, voteAverage = it.voteAverage,
                        tvEpisodeName = it.tvEpisodeName, tvEpisodePosterPath = "", path = it.path,
                        date = it.date, show = it.show, see = it.see, collection = it.collection,
                        progress = it.progress, progressTotal = it.progressTotal, finish = it.finish
                    )
                })
                // distinct keeps the first of any equal history entries.
                db.getPlayHistoryDao().insertHistories(data.history.distinct())
                withContext(Dispatchers.Main) {
                    // The block already runs on Main, so runOnUiThread runs the Runnable at once.
                    view.runOnUiThread(
                        PlayListDetailName(
                            view, 2
                        )
                    )
                }
            }
        }

        override fun onClick(v: View?) {
            // This replaces progressDialog with an indeterminate dialog before the database work
            // starts, so writeDatabase's final dismiss closes this dialog.
            view.progressDialog = MaterialAlertDialogBuilder(view).setView(R.layout.progress_layout)
                .show()
            val indicator =
                view.progressDialog.findViewById<CircularProgressIndicator>(R.id.progressBar)
            indicator?.isIndeterminate = true
            view.progressDialog.setTitle(view.getString(R.string.restore))
            CoroutineScope(Dispatchers.IO).launch { writeDatabase() }
        }
    }

    /**
     * Mode 0 shows restore_failure, mode 1 only dismisses the dialog, and mode 2 completes a
     * successful restore.
     */
    private class PlayListDetailName(private val playListDetailView: DeviceFindView, private val mode:Int) : Runnable {
        override fun run() {
            when (mode) {
                0 -> Toast.makeText(
                    playListDetailView.applicationContext,
                    R.string.restore_failure,
                    Toast.LENGTH_SHORT
                ).show()

                1 -> playListDetailView.progressDialog.dismiss()
                2 -> {
                    playListDetailView.progressDialog.dismiss()
                    Toast.makeText(
                        playListDetailView.applicationContext, R.string.restore_done, Toast.LENGTH_SHORT
                    ).show()
                    val editor = playListDetailView.getSharedPreferences("firstLaunch", Context.MODE_PRIVATE).edit()
                    // apply writes the flag asynchronously. Only the key "dataSync" in
                    // "firstLaunch" is set to 1.
                    editor.putInt("dataSync", 1).apply()
                }
            }

        }
    }
}
