package com.tortemex.art.data.model;

import java.io.Serializable;

/**
 * Declares nothing; Huodong keeps a list of these in its comment field and parcels
 * them as Serializable.
 */
public class Comment implements Serializable {
}
