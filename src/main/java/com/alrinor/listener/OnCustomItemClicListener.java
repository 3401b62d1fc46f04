/*
 * Reports a tapped item's position with an action code the caller chooses.
 */
package com.alrinor.listener;

public interface OnCustomItemClicListener {

    void onItemClickListener(int position, int action);
}
