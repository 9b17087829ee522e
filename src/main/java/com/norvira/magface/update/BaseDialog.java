/*
 * Contract for update dialogs: create() builds and returns a NeoDialog, and each implementation
 * reads its argument its own way.
 */
package com.norvira.magface.update;

import com.norvira.neolibrary.widge.NeoDialog;

public interface BaseDialog {
    public NeoDialog create(Object object) ;
}
