/*
 * States of a package item's file copy. A PackageItem starts at NONE.
 */
package unnamed;

enum FileCopyState {
    NONE,
    COPYING,
    FINISH
}
