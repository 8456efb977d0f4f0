package android.databinding.b.a;

import android.view.View;

/**
 * The click listener the bindings create: it hands each click to the binding with the source id it
 * was made with.
 */
public final class a implements View.OnClickListener {
    private final a_2 listener;
    private final int sourceId;

    public a(a_2 listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.a(sourceId, view);
    }

    public interface a_2 {
        void a(int sourceId, View view);
    }
}
