package com.visa;

/** Stand-in for the Visa Sensory Branding SDK's checkmark text (not served by any registry). */
public enum CheckmarkTextOption {
    SUCCESS
}
