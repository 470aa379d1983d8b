/*
 * Shows each page of a PDF file as one RecyclerView item. open() opens the file read-only and
 * wraps it in a PdfRenderer, and returns null on any failure or for an empty document. From then
 * until close(), the adapter owns both the descriptor and the renderer. Each bind opens its page,
 * draws it into a new white bitmap as wide as the list, with the height scaled to the page, and
 * then closes the page.
 */
package com.mellevia.IEN.modules.VimoPlayer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

/**
 * The pages of a PDF file, one below the other, each drawn at the list's width when it comes into
 * view. close() releases the file.
 */
public class PdfPagesAdapter extends RecyclerView.Adapter<PdfPagesAdapter.PageHolder> {

    /**
     * Kept only so close() can release it after the renderer that reads through it.
     */
    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    private PdfPagesAdapter(ParcelFileDescriptor descriptor, PdfRenderer renderer) {
        this.descriptor = descriptor;
        this.renderer = renderer;
    }

    /** The pages of the file, or null when it cannot be read as a PDF. */
    public static PdfPagesAdapter open(File file) {
        // A missing path or a directory returns null before anything is opened.
        if (file == null || !file.isFile())
            return null;
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(descriptor);
            // A document with no pages returns null, so a returned adapter has at least one page.
            // The renderer is closed before the descriptor it reads.
            if (renderer.getPageCount() == 0) {
                renderer.close();
                descriptor.close();
                return null;
            }
            return new PdfPagesAdapter(descriptor, renderer);
        } catch (Throwable e) {
            // Not a PDF, or no renderer on this platform.
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Closes the renderer first, then its descriptor. Errors are swallowed, so calling this twice
     * does not throw.
     */
    public void close() {
        try {
            renderer.close();
            descriptor.close();
        } catch (Throwable ignored) {
        }
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Because the view is full width and wraps its height, adjustViewBounds lets its height
        // follow the bitmap's proportions.
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setPadding(0, 0, 0, 8);
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Pages are drawn at the RecyclerView's width. Before layout, or with no parent, that
        // width is 0, and the screen width is used.
        int width = (holder.itemView.getParent() != null ? ((ViewGroup) holder.itemView.getParent()).getWidth() : 0);
        if (width <= 0)
            width = holder.itemView.getResources().getDisplayMetrics().widthPixels;
        // PdfRenderer allows only one open page at a time, so try-with-resources closes this page
        // before the next bind opens one.
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            // Multiplying in long avoids int overflow, and both max(1, ...) calls guard a zero
            // width. Example: width 1080 and a 612 by 792 page give 1080 * 792 / 612 = 1397.
            int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The bitmap is filled white first, so any area that render() leaves unpainted shows
            // white and not transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            holder.image.setImageBitmap(bitmap);
        } catch (Throwable e) {
            // Clearing the image keeps a recycled holder from showing a page it bound earlier.
            holder.image.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        // This reads the renderer on every call, and PdfRenderer rejects calls once closed, so
        // close() must come after the list stops binding.
        return renderer.getPageCount();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
