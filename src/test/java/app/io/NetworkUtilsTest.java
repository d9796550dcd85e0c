/*
 * Exercises NetworkUtils helpers, one area per test. The areas are int-list conversion, sorting
 * and lookup; refusing purchase signatures that don't verify; a rounded path cut from an inset
 * rectangle; GET helpers against a local HTTP server; and folder size, size formatting and
 * recursive delete. The TemporaryFolder rule gives each test a fresh folder.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import app.battery.home.CacheScanView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void intArrayHelpersKeepOrSortAndFind() {
        assertArrayEquals(new int[] {3, -1, 2}, NetworkUtils.toIntArray(Arrays.asList(3, -1, 2)));
        // After sorting, -1 comes first. indexOf gives the position in the sorted array, 1 for 20,
        // or -1 for a value that is absent, such as 7.
        int[] sorted = NetworkUtils.toSortedIntArray(Arrays.asList(53, -1, 20));
        assertArrayEquals(new int[] {-1, 20, 53}, sorted);
        assertEquals(1, NetworkUtils.indexOf(20, sorted));
        assertEquals(-1, NetworkUtils.indexOf(7, sorted));
        // A null list gives null and not an empty array.
        assertNull(NetworkUtils.toSortedIntArray(null));
    }

    @Test
    public void purchaseSignedWithAnotherKeyIsRefused() throws Exception {
        String data = "{\"orderId\":\"GPA.1\",\"productId\":\"prime\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        // The signature comes from an RSA key generated just now, and verifySignature must reject
        // it. Malformed Base64 and an empty signature must also give false rather than throw.
        signer.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        signer.update(data.getBytes());
        String signature = android.util.Base64.encodeToString(signer.sign(), 0);

        assertFalse(NetworkUtils.verifySignature(data, signature));
        assertFalse(NetworkUtils.verifySignature(data, "not base64 !"));
        assertFalse(NetworkUtils.verifySignature(data, ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundPathCutsTheCornersOfTheInsetRect() {
        // NATIVE graphics mode lets Region.setPath rasterise the path for real, so single points
        // can be tested.
        Path path = new Path();
        // Insets of 10 on the left and right of a 100×60 rect leave 10..90 by 0..60, with corners
        // of radius 12.
        NetworkUtils.setRoundPath(path, new RectF(0, 0, 100, 60), new RectF(10, 0, 10, 0), 12);
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 100, 60));

        assertEquals(new Rect(10, 0, 90, 60), region.getBounds());
        // The corner centre is (22,12), and (11,1) lies about 15.6 from it, beyond the radius.
        // (88,58) lies about 14.1 from (78,48). Both fall outside. (11,30) sits on the straight
        // left edge and is inside.
        assertFalse(region.contains(11, 1));
        assertFalse(region.contains(88, 58));
        assertTrue(region.contains(50, 30));
        assertTrue(region.contains(11, 30));
    }

    @Test
    public void getHelpersSendEncodedQueryWithoutCacheAndReturnTheBody() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port. The handler records each raw query and
        // Cache-Control header in order.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/words", exchange -> {
            seen.add(exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("Cache-Control"));
            // The body holds a newline, but the asserted results have none, so the helpers return
            // the lines joined without line breaks.
            byte[] body = "{\"hotword\":\n[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/words";
            Bundle params = new Bundle();
            // "a b*~" must encode as a%20b%2A~: the space becomes %20 rather than +, * is escaped,
            // and ~ is left as it is.
            params.putString("q", "a b*~");

            assertEquals("{\"hotword\":[]}", NetworkUtils.Companion.fetchUrlContent(params, url));
            assertEquals("{\"hotword\":[]}", NetworkUtils.Companion.readUrlResponse(new Bundle(), url));
            // The second call, with an empty Bundle, sends no query, so getRawQuery is null. Both
            // requests carry no-cache,max-age=0.
            assertEquals(Arrays.asList("q=a%20b%2A~ no-cache,max-age=0", "null no-cache,max-age=0"), seen);
        } finally {
            // stop(0) shuts the server down at once, even when an assertion has failed.
            server.stop(0);
        }
    }

    @Test
    public void folderSizeIsSummedAndFolderDeletedWithEverythingInIt() throws Exception {
        File dir = tmp.newFolder("cache");
        File sub = new File(dir, "sub");
        sub.mkdirs();
        Files.write(new File(dir, "a.tmp").toPath(), new byte[1000]);
        Files.write(new File(sub, "b.tmp").toPath(), new byte[536]);

        long size = NetworkUtils.Companion.getDirectorySize(dir);
        // 1000 bytes plus 536 bytes in a subfolder gives 1536, so nested files are counted.
        assertEquals(1536, size);
        // 1536 / 1024 = 1.5, shown as 1.5K; a size of zero is shown as 0B.
        assertEquals("1.5K", NetworkUtils.Companion.formatFileSize(size));
        assertEquals("0B", NetworkUtils.Companion.formatFileSize(0));

        NetworkUtils.Companion.deleteRecursively(dir);
        assertFalse(dir.exists());
        // Either name is accepted, because the order in which a folder's files are listed is not
        // fixed.
        assertTrue(Arrays.asList("a.tmp", "b.tmp").contains(CacheScanView.lastDeletedName));
    }
}
