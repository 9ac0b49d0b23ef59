package com.visa;

/** Stand-in for the Visa Sensory Branding SDK's checkmark mode (not served by any registry). */
public enum CheckmarkMode {
    NONE
}
