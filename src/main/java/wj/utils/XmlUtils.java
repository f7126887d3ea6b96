/*
 * Keeps one product list for the process, mapped by product id. The first getInstance call loads
 * assets/iap.xml, and later setIapInfos calls replace it, such as the server sync running on a
 * background thread. Readers call getIapInfoByPID and get whatever list is current. The map is
 * built apart and then published in a single volatile write, so a reader sees either the whole old
 * list or the whole new one.
 */
package wj.utils;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the product list: first the one shipped in assets/iap.xml, later the one synced from the
 * studio's server. Format: {@code <iaps><iap id="..." name="..." desc="..." price="0.99"/></iaps>}.
 */
public class XmlUtils {
    /**
     * Created lazily under the class lock in getInstance, so two threads cannot both load the
     * assets file.
     */
    private static XmlUtils instance;
    /**
     * Volatile so that a list set on the sync thread is seen by main-thread readers; the map is
     * never changed once it is published.
     */
    private volatile Map<String, IapInfo> iapInfos = new HashMap<String, IapInfo>();

    /**
     * The context is used only on the first call, to open the assets file. A missing or broken
     * file is logged, and the instance keeps an empty list.
     */
    public static synchronized XmlUtils getInstance(Context context) {
        if (instance == null) {
            instance = new XmlUtils();
            try {
                InputStream in = context.getAssets().open("iap.xml");
                try {
                    instance.setIapInfos(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                WJLog.LOGE("Error: read iap.xml failed. " + e);
            }
        }
        return instance;
    }

    /**
     * Replaces the whole list with the one read from the stream. A list that fails to parse leaves
     * the old one in place.
     */
    public void setIapInfos(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        Map<String, IapInfo> infos = new HashMap<String, IapInfo>();
        // Walks every event to the end of the document, so each iap element at any depth counts,
        // and elements with other names are skipped.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG && "iap".equals(parser.getName())) {
                IapInfo info = new IapInfo(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "name"),
                        parser.getAttributeValue(null, "desc"), parser.getAttributeValue(null, "price"));
                // With duplicate ids, the later element wins. A missing id attribute gives a null
                // key, which HashMap accepts.
                infos.put(info.getProductID(), info);
            }
        }
        // This runs only when parsing has finished without an exception, so an error leaves the
        // previous list in place.
        iapInfos = infos;
    }

    /**
     * Returns null for an unknown id; prices are kept as the text from the XML, such as "0.99".
     */
    public IapInfo getIapInfoByPID(String productId) {
        return iapInfos.get(productId);
    }

    /**
     * Immutable product record; a field is null when its attribute is missing.
     */
    public static class IapInfo {
        private final String productID;
        private final String productName;
        private final String productDescription;
        private final String productPrice;

        IapInfo(String productID, String productName, String productDescription, String productPrice) {
            this.productID = productID;
            this.productName = productName;
            this.productDescription = productDescription;
            this.productPrice = productPrice;
        }

        public String getProductID() {
            return productID;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDescription() {
            return productDescription;
        }

        public String getProductPrice() {
            return productPrice;
        }
    }
}
