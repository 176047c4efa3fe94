// Stand-in for the FTB Chunks API.
package dev.ftb.mods.ftbchunks.data;

public enum Protection { EDIT_BLOCK }
