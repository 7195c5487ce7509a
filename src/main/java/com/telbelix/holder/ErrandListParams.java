/*
 * Empty EventBase subtype, carrying no data beyond its own class.
 */
package com.telbelix.holder;

import com.talvoria.qtx.event.EventBase;

public class ErrandListParams extends EventBase {
}
