/*
 * Stand-in for the ConvenientBanner library's item click listener (no registry here serves it).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
