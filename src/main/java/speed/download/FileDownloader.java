/*
 * Downloads the resource at url with one HTTP GET, samples read speed about once a second and
 * writes a result code, the byte count and the average speed in Mbit/s into the MeasureResult
 * passed in. The connection phase sets resultCode from the response, and the network permission
 * check may then replace it. The read phase can overwrite it again on timeout or error, and it
 * disconnects when done. The samples are then averaged, giving -1 when no sample was taken.
 */
package speed.download;

import app.radio.FeatureFlags;
import app.radio.Logger;
import app.throughput.MeasureResult;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FileDownloader {
    public String url;
    public Context context;

    /**
     * Mutates and returns the same MeasureResult it receives, so values the caller set beforehand
     * survive unless overwritten here.
     */
    public MeasureResult download(MeasureResult param) {
        MeasureResult result = param;
        double contentSize = 0;
        HttpURLConnection conn = null;
        DataInputStream dis = null;

        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept-Encoding", "identity");
            // Setting if-modified-since to 0 together with disabling caches and sending
            // Connection: close asks for a fresh full body over a new connection for every
            // measurement.
            conn.setIfModifiedSince(0);
            conn.setRequestProperty("Connection", "close");
            conn.connect();

            int statusCode = conn.getResponseCode();
            if (statusCode == 200) {
                // getContentLength gives -1 when the length is unknown, and the end-of-content
                // sampling condition below then never matches.
                contentSize = conn.getContentLength();
                dis = new DataInputStream(conn.getInputStream());
                result.resultCode = 8;
            } else {
                result.resultCode = 100;
                result.errorStatus = String.valueOf(statusCode);
            }
        } catch (SocketTimeoutException e) {
            Log.e("FileDownloadTask", e.getMessage(), e);
            result.resultCode = 12;
        } catch (IOException e) {
            Log.e("FileDownloadTask", e.getMessage(), e);
            result.resultCode = 100;
        }

        // Replaces resultCode with 11 after the connection phase; dis is not cleared, so the read
        // below still runs and may overwrite 11 with 12 or 100.
        if (!FeatureFlags.isNetworkAllowed(context)) {
            result.resultCode = 11;
        }

        List<BigDecimal> sList = new ArrayList<BigDecimal>();

        long start = System.currentTimeMillis();
        double readBytes = 0;
        double readTotal = 0;
        if (dis != null) {
            InputStream is = new BufferedInputStream(dis);
            int readLen;
            byte[] buff = new byte[1024 * 10];

            try {
                long lap = System.currentTimeMillis();
                // readBytes resets after each sample while readTotal keeps counting, so readTotal
                // always holds all bytes received, even after a break or an exception.
                while ((readLen = is.read(buff)) > 0) {
                    long t = System.currentTimeMillis() - lap;
                    readTotal += readLen;
                    readBytes += readLen;
                    // record one speed sample (Mbit/s) per second or when the whole content is read
                    if (t > 1000 || (readTotal == contentSize && t > 0)) {
                        // Example: 1,310,720 bytes read over a 1250 ms lap give
                        // 1310720*8/1024/1024 = 10 Mbit in 1.25 s, so the sample is 8.0000000
                        // Mbit/s.
                        double lapTime = (double) (t * 1.0) / 1000;
                        Logger.d("FileDownloadTask", "LAPTIME:" + String.valueOf(lapTime));
                        BigDecimal bit = new BigDecimal((readBytes * 8) / 1024 / 1024);
                        Logger.d("FileDownloadTask", "SRCSPEED:" + String.valueOf(bit.doubleValue()));
                        BigDecimal s = bit.divide(new BigDecimal(lapTime), 7, BigDecimal.ROUND_HALF_UP);
                        Logger.d("FileDownloadTask", "SPEED:" + String.valueOf(s.doubleValue()));
                        sList.add(s);
                        lap = System.currentTimeMillis();
                        readBytes = 0;
                    }

                    long dur = System.currentTimeMillis() - start;
                    // The 10-second cap counts from the first read rather than from connect;
                    // hitting it marks 12 but keeps the samples already taken.
                    if (dur > 10 * 1000) {
                        result.resultCode = 12;
                        break;
                    }
                }
            } catch (SocketTimeoutException e) {
                Log.e("FileDownloadTask", e.getMessage(), e);
                result.resultCode = 12;
            } catch (IOException e) {
                Log.e("FileDownloadTask", e.getMessage(), e);
                result.resultCode = 100;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        // Every sample counts equally whatever its lap length, so samples 8 and 12 average to
        // 10.0000000 even if one lap was much shorter.
        BigDecimal avgS = new BigDecimal(0);

        if (sList.size() > 0) {
            int loop = 0;
            for (BigDecimal bs : sList) {
                avgS = avgS.add(bs);
                loop++;
            }
            avgS = avgS.divide(new BigDecimal(loop), 7, BigDecimal.ROUND_HALF_UP);
        } else {
            // -1 marks that no sample was taken, for example after a non-200 response or a
            // download that ended within its first millisecond.
            avgS = new BigDecimal(-1);
        }

        Logger.d("FileDownloadTask", "calcSpeedAverage.speed:" + avgS.doubleValue());
        double speed = avgS.doubleValue();
        // The total bytes read.
        result.transferredBytes = (long) readTotal;
        result.throughput = speed;
        Logger.d("FileDownloadTask", "file download finish...");

        return result;
    }

    public FileDownloader(String url, Context context) {
        this.url = url;
        this.context = context;
    }
}
