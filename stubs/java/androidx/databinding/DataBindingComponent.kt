// Stand-in for androidx.databinding.DataBindingComponent, which the Android Gradle plugin generates (empty: no binding adapters need a component).
package androidx.databinding

interface DataBindingComponent
