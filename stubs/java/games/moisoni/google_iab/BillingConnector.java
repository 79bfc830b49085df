/*
 * Turns a JSON catalogue and a process-wide list of purchases into the library's callbacks.
 * connect() fills the fetched products and reports the owned ones; subscribe() and
 * completePurchase() look productId up among those fetched. deliver() posts every event to the
 * main looper, where it is dropped if the connector was released or has no listener.
 */
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import games.moisoni.google_iab.listener.BillingEventListener;
import games.moisoni.google_iab.model.BillingResponse;
import games.moisoni.google_iab.model.ProductInfo;
import games.moisoni.google_iab.model.PurchaseInfo;
import games.moisoni.google_iab.model.SubscriptionOfferDetails;
import games.moisoni.google_iab.type.ErrorType;
import games.moisoni.google_iab.type.ProductType;

/**
 * Stand-in for google-inapp-billing's BillingConnector (games.moisoni.google_iab, not served here). Connecting lists
 * the subscriptions the app asks for from the catalogue stubs/billing-catalogue.json (on the class path, else read
 * from the working directory), then the owned purchases. There is no Play Store here, so a purchase flow answers unpaid (BILLING_UNAVAILABLE); only a test's
 * own {@link #completePurchase} call reports a purchase. Purchases are not signature-checked. All callbacks arrive on
 * the main thread, none after {@link #release()}.
 */
public class BillingConnector {
    private static final String TAG = "BillingConnector";
    /** The purchases made in this process (the "Play account"), kept across connectors as Play keeps them. */
    private static final List<PurchaseInfo> OWNED = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ProductInfo> fetched = new ArrayList<>();
    private List<String> subscriptionIds = Collections.emptyList();
    private BillingEventListener listener;
    private boolean connected;
    private boolean released;

    /**
     * Context, key and lifecycle are all ignored in this stub, while the library builds its Play
     * billing client from the context.
     */
    public BillingConnector(Context context, String base64Key, Lifecycle lifecycle) {
    }

    public final BillingConnector setSubscriptionIds(List<String> subscriptionIds) {
        this.subscriptionIds = subscriptionIds;
        return this;
    }

    /**
     * Sets nothing here, so no purchase is ever acknowledged and onPurchaseAcknowledged never
     * fires; in the library, autoAcknowledge makes the connector acknowledge purchases itself.
     */
    public final BillingConnector autoAcknowledge() {
        return this;
    }

    public final void setBillingEventListener(BillingEventListener listener) {
        this.listener = listener;
    }

    public final BillingConnector connect() {
        JSONArray catalogue = readCatalogue();
        List<ProductInfo> found = new ArrayList<>();
        for (String id : subscriptionIds) {
            ProductInfo info = findProduct(catalogue, id);
            if (info != null) {
                found.add(info);
            } else {
                deliver(l -> l.onProductQueryError(id, new BillingResponse(ErrorType.PRODUCT_ID_QUERY_FAILED,
                        "Product ID '" + id + "' not found", 99)));
            }
        }
        connected = true;
        fetched.clear();
        fetched.addAll(found);
        if (!found.isEmpty()) {
            deliver(l -> l.onProductsFetched(new ArrayList<>(found)));
        }
        List<PurchaseInfo> owned = new ArrayList<>();
        synchronized (OWNED) {
            for (PurchaseInfo purchase : OWNED) {
                if (subscriptionIds.contains(purchase.getProduct())) {
                    owned.add(purchase);
                }
            }
        }
        deliver(l -> l.onPurchasedProductsFetched(ProductType.SUBS, owned));
        return this;
    }

    /** Starts the purchase flow; here it ends unpaid. */
    public final void subscribe(Activity activity, String productId) {
        if (checkProduct(productId) != null) {
            deliver(l -> l.onBillingError(this, new BillingResponse(ErrorType.BILLING_UNAVAILABLE,
                    "Google Play billing is not available: no purchase made", 3)));
        }
    }

    /**
     * Test call (stand-in only): the user completes the Play purchase of productId. It becomes owned and is reported
     * to onProductsPurchased.
     */
    public final void completePurchase(String productId) {
        ProductInfo info = checkProduct(productId);
        if (info == null) {
            return;
        }
        PurchaseInfo purchase = new PurchaseInfo(info, PurchaseInfo.PURCHASED);
        synchronized (OWNED) {
            OWNED.add(purchase);
        }
        deliver(l -> l.onProductsPurchased(Collections.singletonList(purchase)));
    }

    public final void release() {
        released = true;
        connected = false;
        main.removeCallbacksAndMessages(null);
    }

    private ProductInfo checkProduct(String productId) {
        if (!connected || fetched.isEmpty()) {
            deliver(l -> l.onBillingError(this, new BillingResponse(ErrorType.CLIENT_NOT_READY,
                    "Client is not ready yet", 99)));
            return null;
        }
        for (ProductInfo info : fetched) {
            if (info.getProduct().equals(productId)) {
                return info;
            }
        }
        deliver(l -> l.onBillingError(this, new BillingResponse(ErrorType.PRODUCT_NOT_EXIST,
                "The product ID: " + productId + " doesn't seem to exist on Play Console", 99)));
        return null;
    }

    private interface Event {
        void send(BillingEventListener listener);
    }

    private void deliver(Event event) {
        main.post(() -> {
            if (!released && listener != null) {
                event.send(listener);
            }
        });
    }

    private static ProductInfo findProduct(JSONArray catalogue, String id) {
        try {
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (!id.equals(product.getString("productId")) || !"subs".equals(product.getString("type"))) {
                    continue;
                }
                List<SubscriptionOfferDetails> offers = new ArrayList<>();
                JSONArray plans = product.getJSONArray("basePlans");
                for (int j = 0; j < plans.length(); j++) {
                    JSONObject plan = plans.getJSONObject(j);
                    List<SubscriptionOfferDetails.PricingPhases> phases = new ArrayList<>();
                    phases.add(new SubscriptionOfferDetails.PricingPhases(plan.getString("formattedPrice")));
                    offers.add(new SubscriptionOfferDetails(plan.getString("basePlanId"), phases));
                }
                return new ProductInfo(id, "subs", offers);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Bad billing catalogue", e);
        }
        return null;
    }

    private static JSONArray readCatalogue() {
        InputStream resource = BillingConnector.class.getResourceAsStream("/billing-catalogue.json");
        try (InputStream in = resource != null ? resource : new FileInputStream("stubs/billing-catalogue.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name())).getJSONArray("products");
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Cannot read billing-catalogue.json", e);
            return new JSONArray();
        }
    }
}
