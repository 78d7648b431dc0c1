// Stand-in for the in-app purchase plug-in's handler: billing is not rebuilt.
package io.flutter.plugins.inapppurchase;

public class c_2 {
}
