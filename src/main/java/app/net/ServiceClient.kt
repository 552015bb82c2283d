/*
 * Runs on the IO dispatcher, so callers may suspend from the main thread. It opens the host
 * connection, writes the request fields followed by each param, parses the reply as XML and hands
 * the document to ServiceResult.read. Any exception along the way is logged and turned into a
 * result read with no document and the connection-failure text.
 */
package app.net

import android.preference.PreferenceManager
import app.host.HostXmlTask
import app.host.RequestParam
import app.host.XmlParser
import app.ui.Logger
import it.nbf.piazzabm.R
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import support.ContextHolder

/**
 * Calls one host operation without a screen, from a coroutine: the same POST as HostXmlTask (its
 * address, headers and fields), with the params as vNN fields, and the reply's list read into a
 * ServiceResult.
 */
object ServiceClient {
    @JvmStatic
    suspend fun call(operation: String, tag: String, params: List<RequestParam>): ServiceResult = withContext(Dispatchers.IO) {
        val context = ContextHolder.get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val result = ServiceResult(tag)
        try {
            val connection = HostXmlTask.openConnection(prefs, HostXmlTask.hostUrl())
            // Each param becomes "&name=value" with only the value encoded; for example ("v01", "a
            // b") adds "&v01=a+b".
            val body = HostXmlTask.requestFields(prefs, operation) +
                    params.joinToString("") { "&" + it.name + "=" + URLEncoder.encode(it.value, "utf-8") }
            connection.outputStream.use { it.write(body.toByteArray()) }
            val document = connection.inputStream.use { XmlParser().parse(it) }
            connection.disconnect()
            result.read(document, context.getString(R.string.lbl_erroreoperazione))
        } catch (e: Exception) {
            Logger.e("SP_ServiceClient", "1-", e)
            result.read(null, context.getString(R.string.connection_ko))
        }
    }
}
